// Stand-in for the Bukkit server API (stubs/): a dropped item; the stand-in has no physics to move it.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class Item {

    public void setVelocity(Vector velocity) {
    }
}
