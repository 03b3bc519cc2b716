// Stand-in for Umeng feedback's user profile (obfuscated names as the app calls them).
package com.umeng.fb.a;

import java.util.Map;

public class k {
    private String gender;
    private Map<String, String> contact;

    /** Sets the gender. */
    public void a(String gender) {
        this.gender = gender;
    }

    /** Contact fields, or null when none were set. */
    public Map<String, String> c() {
        return contact;
    }

    /** Sets the contact fields. */
    public void a(Map<String, String> contact) {
        this.contact = contact;
    }
}
