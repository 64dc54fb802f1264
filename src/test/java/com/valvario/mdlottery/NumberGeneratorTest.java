/*
 * Runs the app's number generator under Robolectric for each game and checks the drawn numbers
 * against that game's rules. The screen is reached from main menu row 3 and then one game button,
 * with the next started activity followed each time. A shadow accelerometer is registered first so
 * that fake sensor events reach the generator's shake listener. A separate test drives
 * ShakeDetector directly with timed events.
 */
package com.valvario.mdlottery;

import static com.valvario.mdlottery.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvario.mdlottery.Activity.MDLNumberGenMenu;
import com.valvario.mdlottery.Activity.MDLNumberGeneratorActivity;
import com.valvario.mdlottery.Util.ShakeDetector;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class NumberGeneratorTest {

    /**
     * The force is in multiples of gravity, put on the x axis only. For example, 3 gives about
     * 29.4 m/s²; timestamps are in nanoseconds.
     */
    private static SensorEvent acceleration(float force, long timestampNs) {
        return SensorEventBuilder.newBuilder().setValues(new float[] {force * SensorManager.GRAVITY_EARTH, 0, 0})
                .setTimestamp(timestampNs).setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).build();
    }

    /** Checks count, range, distinctness of the main numbers and the bonus ball's range. */
    private static void assertRules(String text, int count, int max, int bonusMax) {
        // The text is trimmed, then split on single spaces. For example, "05 12 33 41 60 03" with
        // count 5 and bonusMax 4 gives five main numbers and a bonus of 3.
        String[] numbers = text.trim().split(" ");
        // A bonusMax of 0 means the game has no bonus number at all.
        assertEquals(text, count + (bonusMax > 0 ? 1 : 0), numbers.length);
        Set<Integer> main = new HashSet<Integer>();
        for (int i = 0; i < count; i++) {
            // Main numbers must be zero-padded to two digits, so "5" fails while "05" passes.
            assertEquals(2, numbers[i].length());
            int n = Integer.parseInt(numbers[i]);
            assertTrue(text, n >= 1 && n <= max);
            main.add(n);
        }
        // A duplicate main number shrinks the set below count.
        assertEquals(text, count, main.size());
        if (bonusMax > 0) {
            int bonus = Integer.parseInt(numbers[count]);
            assertTrue(text, bonus >= 1 && bonus <= bonusMax);
        }
    }

    @Test
    public void eachGameDrawsByItsRulesOnButtonAndShake() {
        // The accelerometer must exist before any generator screen starts, or its listener has no
        // sensor to register on.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MDLNumberGenMenu menu = Screens.fromMenu(3, MDLNumberGenMenu.class);
        int[] buttons = {R.id.btn_pick3, R.id.btn_pick4, R.id.btn_bonus_match, R.id.btn_mega_million,
                R.id.btn_multi_match, R.id.btn_power_ball, R.id.btn_cash_4_life};
        int[] icons = {R.drawable.pick3, R.drawable.pick4, R.drawable.bonusmatch5, R.drawable.megamillions,
                R.drawable.multimatch, R.drawable.powerball, R.drawable.img_c4l_lrg};
        // Rows match buttons from index 2 on, as count, highest main number and highest bonus (0
        // for none).
        int[][] rules = {{5, 39, 0}, {5, 70, 25}, {6, 43, 0}, {5, 69, 26}, {5, 60, 4}};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            MDLNumberGeneratorActivity generator = follow(menu, MDLNumberGeneratorActivity.class);
            ImageView icon = (ImageView) generator.findViewById(R.id.img_gameicon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            TextView numbers = (TextView) generator.findViewById(R.id.txt_numbers);
            // Pick 3 and Pick 4 show a bare digit string with no spaces.
            if (i < 2)
                assertTrue(numbers.getText().toString(), numbers.getText().toString().matches(i == 0 ? "\\d{3}" : "\\d{4}"));
            else
                assertRules(numbers.getText().toString(), rules[i - 2][0], rules[i - 2][1], rules[i - 2][2]);
        }

        // Powerball: the button and a strong shake each draw a new set; a gentle move does not.
        menu.findViewById(R.id.btn_power_ball).performClick();
        MDLNumberGeneratorActivity generator = follow(menu, MDLNumberGeneratorActivity.class);
        TextView numbers = (TextView) generator.findViewById(R.id.txt_numbers);
        String first = numbers.getText().toString();
        generator.findViewById(R.id.btn_newnumbers).performClick();
        String second = numbers.getText().toString();
        assertNotEquals(first, second);
        // At 1.2 g the move is too weak to redraw. The 4 g event one second later redraws and must
        // still keep Powerball's rules.
        shadowOf(sensors).sendSensorEventToListeners(acceleration(1.2f, 1000000000L));
        assertEquals(second, numbers.getText().toString());
        shadowOf(sensors).sendSensorEventToListeners(acceleration(4f, 2000000000L));
        assertNotEquals(second, numbers.getText().toString());
        assertRules(numbers.getText().toString(), 5, 69, 26);
    }

    @Test
    public void oneShakeFiresOnceUntilTheQuietTimeEnds() {
        // A one-element array lets the lambda change the count.
        int[] shakes = {0};
        ShakeDetector detector = new ShakeDetector(() -> shakes[0]++);
        // A lone 2.5 g reading fires nothing.
        detector.onSensorChanged(acceleration(2.5f, 0));
        assertEquals(0, shakes[0]);
        // Two 3 g readings 0.3 s apart fire once, and a third 0.3 s later fires again.
        detector.onSensorChanged(acceleration(3f, 1000000000L));
        detector.onSensorChanged(acceleration(3f, 1300000000L));
        assertEquals(1, shakes[0]);
        detector.onSensorChanged(acceleration(3f, 1600000000L));
        assertEquals(2, shakes[0]);
    }
}
