package com.yy.video.jsonUtil;

import java.util.regex.Pattern;

/**
 * Checks of what the user types.
 */
public class Validator {

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
