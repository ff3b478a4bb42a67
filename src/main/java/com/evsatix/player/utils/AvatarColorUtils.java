/*
 * Returns one of five fixed background drawables at random. Nothing ties a pick to a user, so two
 * calls for the same user can differ.
 */
package com.evsatix.player.utils;

import com.extramoviespro.R;

import java.util.Random;

/**
 * Backgrounds drawn behind a user's initial when the user has no avatar image.
 */
public class AvatarColorUtils {

    private static final int[] BACKGROUNDS = {
            R.drawable.avatar_bg_1, R.drawable.avatar_bg_2, R.drawable.avatar_bg_3,
            R.drawable.avatar_bg_4, R.drawable.avatar_bg_5
    };
    private static final Random RANDOM = new Random();

    private AvatarColorUtils() {
    }

    /** A drawable resource id picked at random among the avatar backgrounds. */
    public static int randomColor() {
        // nextInt(BACKGROUNDS.length) yields 0 to 4 here, so growing the array needs no other
        // change.
        return BACKGROUNDS[RANDOM.nextInt(BACKGROUNDS.length)];
    }
}
