// Stand-in for Minecraft's chat Component: literal or translatable text, resolved through Language.
package net.minecraft.network.chat;

public interface Component {

    /** The text as a player reads it, without formatting. */
    String getString();

    /** The formatting applied to the whole text, in order. */
    java.util.List<net.minecraft.ChatFormatting> getStyle();

    default MutableComponent copy() {
        // Unlike the game's copy, this one reads the original's text each time it is asked, so
        // siblings appended to the original later also show up in the copy.
        MutableComponent copy = new MutableComponent(this::getString);
        copy.getStyle().addAll(getStyle());
        return copy;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(() -> text);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(() -> format(net.minecraft.locale.Language.getInstance().getOrDefault(key), args));
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** Fills "%s", "%d" and "%1$s" with the arguments, as the game's translations do. */
    private static String format(String pattern, Object[] args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                continue;
            }
            int j = i + 1;
            int index = -1;
            int digits = j;
            while (digits < pattern.length() && Character.isDigit(pattern.charAt(digits))) {
                digits++;
            }
            if (digits > j && digits < pattern.length() && pattern.charAt(digits) == '$') {
                index = Integer.parseInt(pattern.substring(j, digits)) - 1;
                j = digits + 1;
            }
            char kind = j < pattern.length() ? pattern.charAt(j) : ' ';
            if (kind == '%') {
                out.append('%');
                i = j;
            } else if (kind == 's' || kind == 'd') {
                int argIndex = index >= 0 ? index : next++;
                Object arg = argIndex < args.length ? args[argIndex] : "";
                out.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
                i = j;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
