/*
 * Holds a quote's text and author and renders each as a SpannableString, italic except for the
 * trailing space.
 */
package com.peltanex.iremember.model;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

public class Quote {

    private String title;
    private String person;

    public Quote(String title, String person) {
        this.title = title;
        this.person = person;
    }

    public SpannableString getTitleSpannable() {
        // A null title is replaced by the empty string in the field itself, so getTitle returns ""
        // afterwards; the person field is handled the same way below.
        if(title == null) {
            title = "";
        }

        SpannableString spannable = new SpannableString(title + " ");
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 0, title.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public SpannableString getPersonSpannable() {
        if(person == null) {
            person = "";
        }

        SpannableString spannable = new SpannableString("- " + person + " ");
        // The span covers the dash, the space and the name. For example "abc" gives "- abc " with
        // italics over the first 5 characters.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 0, person.length() + 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public String getTitle() {
        return title;
    }

    public String getPerson() {
        return person;
    }

}
