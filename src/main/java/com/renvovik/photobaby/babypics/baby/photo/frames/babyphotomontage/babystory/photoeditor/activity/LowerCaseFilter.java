/*
 * Input filter that replaces inserted text with its lower-case form, char by char, as a plain
 * String, dropping any spans; text already in the field is untouched.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import android.text.InputFilter;
import android.text.Spanned;

public final class LowerCaseFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence sequence, int start, int end, Spanned spanned, int destStart, int destEnd) {
        StringBuilder s = new StringBuilder();
        for (int i = start; i < end; i++) {
            s.append(Character.toLowerCase(Character.valueOf(sequence.charAt(i))));
        }
        return s.toString();
    }
}
