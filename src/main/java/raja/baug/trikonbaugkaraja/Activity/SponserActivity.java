/*
 * Inherits the whole list screen and only swaps the array that listArray returns.
 */
package raja.baug.trikonbaugkaraja.Activity;

import raja.baug.trikonbaugkaraja.R;

/**
 * Lists the festival's sponsors from the sponsers string array.
 */
public class SponserActivity extends ActivityProgramList {

    @Override
    int listArray() {
        return R.array.sponsers;
    }
}
