package com.peltanex.iremember.helpers;

/**
 * Hangul initials: a composed Hangul syllable (U+AC00 to U+D7A3) is indexed under its initial
 * consonant, e.g. '한' under 'ㅎ'.
 */
public final class CharUtils {

    private static final char HANGUL_FIRST = '\uAC00';
    private static final char HANGUL_LAST = '\uD7A3';
    /** Syllables per initial consonant: 21 vowels times 28 finals. */
    private static final int SYLLABLES_PER_INITIAL = 21 * 28;
    private static final char[] INITIALS = {'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ',
            'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'};

    private CharUtils() {
    }

    public static boolean hasInitial(char c) {
        return c >= HANGUL_FIRST && c <= HANGUL_LAST;
    }

    /**
     * Call only when hasInitial(c) is true. Other chars give a wrong initial or an index outside
     * INITIALS.
     */
    public static char getInitial(char c) {
        // Example: '한' is U+D55C; 0xD55C - 0xAC00 = 10588, and 10588 / 588 = 18, so 'ㅎ'.
        return INITIALS[(c - HANGUL_FIRST) / SYLLABLES_PER_INITIAL];
    }
}
