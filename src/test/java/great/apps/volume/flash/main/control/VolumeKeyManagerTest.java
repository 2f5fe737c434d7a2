/*
 * Checks how VolumeKeyManager turns volume key events into onDoublePress callbacks, counted by a
 * listener that ignores its other callbacks. Events arrive either as one KeyEvent through key() or
 * as a pair of key codes through pair(). Without setKeyType the manager fires when both keys are
 * down at once. With "22" it fires on a pair followed by its reverse, "21" brings back the hold,
 * "20" keeps the driver already there, and "11" leaves none.
 */
package great.apps.volume.flash.main.control;

import static great.apps.volume.flash.Device.app;
import static great.apps.volume.flash.Device.reset;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import great.apps.volume.flash.main.triggers.input.event.VolumeKeyEvent;

@RunWith(RobolectricTestRunner.class)
public class VolumeKeyManagerTest {

    private static final int UP = KeyEvent.KEYCODE_VOLUME_UP, DOWN = KeyEvent.KEYCODE_VOLUME_DOWN;

    private VolumeKeyManager keys;
    private int doublePresses;

    @Before
    public void setUp() throws Exception {
        // Clears the VolumeKeyManager singleton so getInstance builds a fresh manager and no key
        // history carries over between tests.
        reset();
        keys = VolumeKeyManager.getInstance(app());
        keys.setListener(new VolumeKeyListener() {
            @Override public void onDoublePress() {
                doublePresses++;
            }

            @Override public void onProximityResult(boolean success) {
            }

            @Override public void onTorchToggled(boolean enabled) {
            }

            @Override public void onError(String message) {
            }
        });
    }

    private void key(int action, int code) {
        keys.addEvent(new VolumeKeyEvent(new KeyEvent(action, code)));
    }

    private void pair(int first, int second) {
        keys.addEvent(new VolumeKeyEvent(new int[] {first, second}));
    }

    @Test
    public void holdFiresOnlyWhileBothKeysAreDown() {
        key(KeyEvent.ACTION_DOWN, UP);
        key(KeyEvent.ACTION_UP, UP);
        key(KeyEvent.ACTION_DOWN, DOWN);
        // Pairs mean nothing to the hold driver, and UP was released before DOWN went down, so the
        // count stays at zero until UP is pressed again.
        pair(UP, DOWN);
        pair(DOWN, UP);
        assertEquals("one key, or a key pair, is no hold", 0, doublePresses);
        key(KeyEvent.ACTION_DOWN, UP);
        assertEquals(1, doublePresses);
    }

    @Test
    public void sequenceFiresOnAPairFollowedByItsReverse() {
        keys.setKeyType("22");
        pair(UP, DOWN);
        pair(UP, DOWN);
        key(KeyEvent.ACTION_DOWN, UP);
        // Single key events do not count towards the sequence.
        key(KeyEvent.ACTION_DOWN, DOWN);
        assertEquals(0, doublePresses);
        pair(DOWN, UP);
        assertEquals(1, doublePresses);
        pair(UP, DOWN);
        assertEquals("a match starts a fresh history", 1, doublePresses);
    }

    @Test
    public void sequenceMatchesAcrossTheWrapAtTenPairs() {
        keys.setKeyType("22");
        // Eight UP,UP pairs come first, so the reverse pair is the tenth. After the match, nine
        // more plus two make eleven, so the second match straddles the wrap.
        for (int i = 0; i < 8; i++) {
            pair(UP, UP);
        }
        pair(UP, DOWN);
        pair(DOWN, UP);
        assertEquals("the tenth pair ends a sequence", 1, doublePresses);
        for (int i = 0; i < 9; i++) {
            pair(UP, UP);
        }
        pair(UP, DOWN);
        pair(DOWN, UP);
        assertEquals(2, doublePresses);
    }

    @Test
    public void afterTheWrapANewPairIsNotMatchedWithTheOldestOne() {
        keys.setKeyType("22");
        pair(UP, UP);
        pair(DOWN, UP);
        for (int i = 0; i < 8; i++) {
            pair(UP, UP);
        }
        // This is the eleventh pair, which wraps past the first. The stored DOWN,UP is now the
        // oldest entry, and the zero count shows the new pair is not matched against it.
        pair(UP, DOWN);
        assertEquals(0, doublePresses);
        pair(DOWN, UP);
        assertEquals(1, doublePresses);
    }

    @Test
    public void anUnknownKeyTypeLeavesNoDriverAndKeysAreDropped() {
        // "11" leaves the manager with no driver and "20" keeps that, so enabling has nothing to
        // act on and both kinds of input are dropped.
        keys.setKeyType("11");
        keys.setKeyType("20");
        keys.setEnabled(true);
        pair(UP, DOWN);
        pair(DOWN, UP);
        key(KeyEvent.ACTION_DOWN, UP);
        key(KeyEvent.ACTION_DOWN, DOWN);
        assertEquals(0, doublePresses);
    }

    @Test
    public void newDriversKeepTheListenerAndEnabledStateAndType20KeepsTheDriver() {
        // Disabling before the "22" driver exists still reaches that driver once it is built, and
        // so does the listener set in setUp.
        keys.setEnabled(false);
        keys.setKeyType("22");
        pair(UP, DOWN);
        pair(DOWN, UP);
        assertEquals("disabled carries over", 0, doublePresses);

        keys.setEnabled(true);
        keys.setKeyType("20");
        pair(UP, DOWN);
        pair(DOWN, UP);
        assertEquals("20 keeps the sequence driver", 1, doublePresses);

        // The hold driver built by "21" starts enabled and keeps the listener, so it fires on both
        // keys down.
        keys.setKeyType("21");
        key(KeyEvent.ACTION_DOWN, UP);
        key(KeyEvent.ACTION_DOWN, DOWN);
        assertEquals(2, doublePresses);
    }
}
