/*
 * Screens text one UTF-16 char at a time in two separate ways. containsEmoji and filterEmoji
 * accept a char only when isEmojiCharacter places it in fixed code ranges; they flag or drop
 * everything else. isEmoji and containsEmoji2 instead look each char up in a set built from the
 * code table when the class loads. Because checks are per char, a character stored as a surrogate
 * pair is judged one half at a time.
 */
package com.brarorex.wm.overall.util;

import java.util.HashSet;
import java.util.Set;

/**
 * 过滤Emoji表情
 */

public class EmojiFilter {

    // emoji 表情对应的 softbank 码表，可根据需求自定义
    private static final char[] EMOJI_SOFTBANK_TABLE = new char[]{
    };

    // HashSet，方便快速查找
    private static final Set<Character> EMOJI_SET =
            new HashSet<Character>();

    static {
        // Runs once at class load, before any method can read EMOJI_SET.
        for (int i = 0; i < EMOJI_SOFTBANK_TABLE.length; i++) {
            EMOJI_SET.add(EMOJI_SOFTBANK_TABLE[i]);
        }
    }

    /**
     * 是否包含了表情，由于输入法表情实在太多，可能无法全部过滤
     *
     * @param str 输入字符串
     * @return boolean
     */
    public static boolean containsEmoji(String str) {
        // str must be non-null, since equals is called on it directly.
        if(str.equals(""))return false;
        int len = str.length();
        for (int i = 0; i < len; i++) {
            // Returns true at the first char outside the accepted ranges, for example either half
            // of a surrogate pair (0xD800–0xDFFF).
            if (!isEmojiCharacter(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 过滤输入字符串中的表情字符
     *
     * @param str str
     * @return 返回过滤后字符串
     */
    public static String filterEmoji(String str) {

        // Input with no out-of-range char is returned unchanged, and no copy is made.
        if (!containsEmoji(str)) {
            return str;
        }

        StringBuilder buf = null;

        int len = str.length();

        for (int i = 0; i < len; i++) {
            char codePoint = str.charAt(i);

            // Keeps only in-range chars; the builder is created on the first kept char and sized
            // to the input length.
            if (isEmojiCharacter(codePoint)) {
                if (buf == null) {
                    buf = new StringBuilder(str.length());
                }

                buf.append(codePoint);
            }
        }

        if (buf == null) {
            return str;
        } else {
            if (buf.length() == len) {//这里的意义在于尽可能少的toString，因为会重新生成字符串
                return str;
            } else {
                return buf.toString();
            }
        }
    }

    /**
     * 判断是否为输入法表情
     * 这里使用的是 softbank 编码集的码表
     *
     * @param c 字符
     * @return boolean
     */
    public static boolean isEmoji(char c) {
        // Pure membership test against the table set, independent of the range check in
        // isEmojiCharacter.
        return EMOJI_SET.contains(c);
    }

    public static boolean containsEmoji2(String str) {
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            if (isEmoji(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts 0x0, tab, line feed, carriage return, 0x20–0xD7FF and 0xE000–0xFFFD. For example 'A'
     * (0x41) passes, while 0xFFFE and surrogate halves fail.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
