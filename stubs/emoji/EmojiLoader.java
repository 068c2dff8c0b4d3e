// Stand-in for the emoji library's loader (unreachable library code).
package emoji;

public class EmojiLoader {
    public static EmojiLoader instance;

    public static EmojiLoader get() {
        return null;
    }

    public void load() {
    }
}
