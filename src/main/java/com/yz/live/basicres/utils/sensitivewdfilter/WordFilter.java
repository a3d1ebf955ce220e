package com.yz.live.basicres.utils.sensitivewdfilter;

import com.yz.live.basicres.utils.sensitivewdfilter.util.BCConvert;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The sensitive-word filter, loaded from the server's word lists. Text is compared in half-width
 * lower case. Sensitive words are looked for as they stand; separate words are also looked for
 * with every character that is not a letter or digit taken out, so spacing or symbols between
 * the characters don't hide them. While no list is loaded the filter is disabled and finds
 * nothing. updateTime is the server's word-list time of the loaded lists (0: none loaded).
 */
public class WordFilter {
    public static long updateTime;

    public static final Set<String> sensitiveWords = new CopyOnWriteArraySet<>();
    public static final Set<String> separateWords = new CopyOnWriteArraySet<>();

    public static void initSensitiveWords(Collection<String> words) {
        sensitiveWords.clear();
        addSensitiveWords(words);
    }

    public static void initSeparateWords(Collection<String> words) {
        separateWords.clear();
        addSeparateWords(words);
    }

    public static void addSensitiveWords(Collection<String> words) {
        for (String word : words) {
            String normalized = normalize(word);
            if (!normalized.isEmpty()) {
                sensitiveWords.add(normalized);
            }
        }
    }

    public static void addWords(Collection<String> words) {
        addSensitiveWords(words);
    }

    public static void addSeparateWords(Collection<String> words) {
        for (String word : words) {
            String normalized = stripSeparators(normalize(word));
            if (!normalized.isEmpty()) {
                separateWords.add(normalized);
            }
        }
    }

    public static boolean isLoaded() {
        return !sensitiveWords.isEmpty();
    }

    public static boolean isReady() {
        return isLoaded();
    }

    public static boolean isDisabled() {
        return sensitiveWords.isEmpty() && separateWords.isEmpty();
    }

    public static boolean isFilterDisabled() {
        return isDisabled();
    }

    public static boolean isEnabled() {
        return !isDisabled();
    }

    public static boolean containsSensitiveWord(String text) {
        if (text == null) {
            return false;
        }
        String normalized = normalize(text);
        for (String word : sensitiveWords) {
            if (normalized.contains(word)) {
                return true;
            }
        }
        return containsSeparateWord(normalized);
    }

    public static boolean containsBannedWord(String text) {
        return containsSensitiveWord(text);
    }

    public static boolean containsSevereWord(String text) {
        return containsSensitiveWord(text);
    }

    public static boolean isForbidden(String text) {
        return containsSensitiveWord(text);
    }

    /**
     * The separate-word check alone, for when the sensitive list is not loaded yet.
     */
    public static boolean containsSimilarWord(String text) {
        return text != null && containsSeparateWord(normalize(text));
    }

    public static boolean containsSensitiveWordFallback(String text) {
        return containsSimilarWord(text);
    }

    /**
     * Replaces every character of each sensitive word found in the text with '*'.
     */
    public static String filter(String text) {
        if (text == null || sensitiveWords.isEmpty()) {
            return text;
        }
        String normalized = normalize(text);
        char[] result = text.toCharArray();
        for (String word : sensitiveWords) {
            int index = normalized.indexOf(word);
            while (index >= 0) {
                for (int i = index; i < index + word.length(); i++) {
                    result[i] = '*';
                }
                index = normalized.indexOf(word, index + 1);
            }
        }
        return new String(result);
    }

    private static boolean containsSeparateWord(String normalized) {
        if (separateWords.isEmpty()) {
            return false;
        }
        String stripped = stripSeparators(normalized);
        for (String word : separateWords) {
            if (stripped.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Half width and lower case, one char for one char, so positions in the result match the text.
     */
    private static String normalize(String text) {
        char[] chars = BCConvert.toHalfWidth(text).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static String stripSeparators(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
