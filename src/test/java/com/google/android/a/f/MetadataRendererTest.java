/*
 * Feeds timed samples into the object built by renderer(...), using a queue-backed source and a
 * local decoder factory, and checks which outputs reach delivered for each time passed to a(time,
 * 0). The tests share three pieces of state: samples, which the source drains one per read;
 * delivered, which the output callback fills; and failure, which makes every later decode throw.
 * feed() queues plain samples, deliveredTimes() reduces the delivered list to times, and each test
 * builds its renderer with or without a looper.
 */
package com.google.android.a.f;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.android.a.e_2;
import com.google.android.a.r;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plays the host of the metadata renderer: it hands in a sample source and a decoder factory. */
@RunWith(RobolectricTestRunner.class)
public class MetadataRendererTest {
    private static final r FORMAT = new r("application/id3", 0);
    private final ArrayDeque<long[]> samples = new ArrayDeque<>(); // {time, flags}
    /**
     * Filled by the output callback passed to the renderer, in delivery order.
     */
    private final List<a_2> delivered = new ArrayList<>();
    /**
     * Null by default; once a test sets it, every decode from then on throws this instance.
     */
    private e failure;

    /** Decodes each input into metadata holding its time and first byte. */
    private final f factory = new f() {
        @Override
        public boolean a(r format) {
            // Only application/id3 is accepted, which is FORMAT's type.
            return format.mimeType.equals("application/id3");
        }

        @Override
        public d b(r format) {
            // The output carries back c, which the source set from the sample time, and the first
            // data byte, so tests can match each output to its sample.
            return buffer -> {
                if (failure != null) {
                    throw failure;
                }
                return new a_2(buffer.c, new byte[] {buffer.b.get(0)});
            };
        }
    };

    private i renderer(Looper looper) {
        i renderer = new i(delivered::add, looper, factory);
        // The source takes one queued sample per read: with none left it returns -3 and leaves the
        // buffer untouched, otherwise it fills holder, time, flags and one data byte and returns
        // -4.
        renderer.enable(new r[] {FORMAT}, (holder, buffer, formatRequired) -> {
            long[] sample = samples.poll();
            if (sample == null) {
                return -3;
            }
            holder.a = FORMAT;
            buffer.c = sample[0];
            buffer.b((int) sample[1]);
            // The cast keeps only the low 8 bits of the time, so 10 comes back as data[0] == 10,
            // as the first test checks; larger times would wrap.
            buffer.b.put((byte) sample[0]);
            return -4;
        }, 0);
        return renderer;
    }

    private void feed(long... times) {
        for (long time : times) {
            samples.add(new long[] {time, 0});
        }
    }

    private List<Long> deliveredTimes() {
        List<Long> times = new ArrayList<>();
        for (a_2 metadata : delivered) {
            times.add(metadata.timeUs);
        }
        return times;
    }

    @Test
    public void decodesEachSampleAndDeliversItOncePlaybackReachesItsTime() throws e_2 {
        // With a null looper, delivery happens inside a(...) itself, so results can be checked
        // straight after each call.
        i renderer = renderer(null);
        assertEquals(3, renderer.a(FORMAT));
        feed(10, 20);
        // At time 0 nothing is delivered, because neither sample's time has been reached.
        renderer.a(0, 0);
        assertTrue(delivered.isEmpty());
        renderer.a(15, 0);
        assertEquals(List.of(10L), deliveredTimes());
        assertEquals(10, delivered.get(0).data[0]);
        // A repeat call at the same time delivers nothing new, so each output is handed over once.
        renderer.a(15, 0);
        assertEquals(1, delivered.size());
        renderer.a(20, 0);
        assertEquals(List.of(10L, 20L), deliveredTimes());
        // The test expects t() to be true once both fed samples have been delivered.
        assertTrue(renderer.t());
    }

    @Test
    public void throughALooperDeliveryWaitsForItsHandler() throws e_2 {
        i renderer = renderer(getMainLooper());
        feed(5);
        renderer.a(5, 0);
        // With a looper given, a(5, 0) leaves delivered empty until the paused main looper is
        // idled, so delivery goes through that looper's queue.
        assertTrue(delivered.isEmpty());
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(5L), deliveredTimes());
    }

    @Test
    public void ringHoldsFiveAndEndOfStreamResetAndDisableBehave() throws e_2 {
        i renderer = renderer(null);
        feed(100, 200, 300, 400, 500, 600);
        samples.add(new long[] {700, 4}); // end of stream
        // Six calls at time 0 read samples but deliver none. The reads stop once five are held, so
        // 7 fed minus 5 read leaves 2 queued.
        for (int call = 0; call < 6; call++) {
            renderer.a(0, 0);
        }
        assertEquals(2, samples.size()); // the ring is full after five
        // At 1000 all held samples are due, yet each call hands out only one, oldest first.
        renderer.a(1000, 0);
        assertEquals(List.of(100L), deliveredTimes());
        renderer.a(1000, 0); // room again: reads 600, delivers 200
        renderer.a(1000, 0); // reads the end of stream, delivers 300
        // The test expects u() to be true once the flags-4 entry has been read and the source is
        // empty.
        assertTrue(renderer.u());
        assertTrue(samples.isEmpty());

        renderer.resetPosition(0); // drops 400, 500, 600 and reads again
        assertFalse(renderer.u());
        // After the reset the source is empty, so delivered keeps only the three outputs from
        // before: held outputs are dropped, not queued again.
        renderer.a(1000, 0);
        assertEquals(List.of(100L, 200L, 300L), deliveredTimes());
        feed(800);
        renderer.a(0, 0);
        renderer.disable();
        // After disable, a(...) throws NullPointerException and 800 is never delivered, so the
        // count stays at 3.
        assertThrows(NullPointerException.class, () -> renderer.a(1000, 0));
        assertEquals(3, delivered.size());
    }

    @Test
    public void decodeOnlyInputsAreSkippedAndDecoderErrorsBecomePlaybackErrors() throws e_2 {
        i renderer = renderer(null);
        // Flags of Integer.MIN_VALUE mark the sample decode-only: it is read, yet nothing is
        // delivered even at time 100.
        samples.add(new long[] {10, Integer.MIN_VALUE});
        renderer.a(100, 0);
        assertTrue(delivered.isEmpty());

        failure = new e("bad frame");
        feed(20);
        // A decoder failure comes out of a(...) as e_2, and the very e instance that was thrown is
        // its cause.
        e_2 error = assertThrows(e_2.class, () -> renderer.a(100, 0));
        assertSame(failure, error.getCause());
    }

    @Test
    public void theDefaultFactorySupportsNoFormat() {
        // The constructor without a factory reports 0 for FORMAT, against 3 with the test factory,
        // and f.a.b refuses the format.
        assertEquals(0, new i(delivered::add, null).a(FORMAT));
        assertThrows(IllegalArgumentException.class, () -> f.a.b(FORMAT));
    }
}
