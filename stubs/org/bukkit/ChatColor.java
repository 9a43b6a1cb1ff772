// Stand-in for the Bukkit server API (stubs/).
package org.bukkit;

public enum ChatColor {
    DARK_GRAY('8'), GOLD('6'), RESET('r'), WHITE('f'), GRAY('7'), ITALIC('o'), RED('c'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
