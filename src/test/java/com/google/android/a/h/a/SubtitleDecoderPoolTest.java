/*
 * Subclasses h with a decoder whose decode step only records input times and whose output step
 * always returns the same subtitle object. queue() is the only way inputs enter: it takes one,
 * stamps its time and flags, and hands it back. Tests then call a(long) with a time and pull
 * outputs with b(). They check time order, due times, how many outputs may be out at once,
 * decode-only, end-of-stream and no-new-data inputs, and how c() returns inputs.
 */
package com.google.android.a.h.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.a.h.d_2;
import com.google.android.a.h.j;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Plays the caller of the buffer pool: a concrete decoder that makes one subtitle per input. */
public class SubtitleDecoderPoolTest {
    private static final class Decoder extends h {
        final List<Long> decoded = new ArrayList<>();
        final d_2 subtitle = new d_2() { };
        /**
         * When false, e() reports nothing new, so a decoded input yields no output, as the second
         * test checks.
         */
        boolean newData = true;

        @Override
        protected void a(com.google.android.a.h.i inputBuffer) {
            // Records only each decoded input's time, so tests can see which inputs reached
            // decoding and in what order.
            decoded.add(inputBuffer.c);
        }

        @Override
        protected boolean e() {
            return newData;
        }

        @Override
        protected d_2 f() {
            return subtitle;
        }
    }

    private final Decoder decoder = new Decoder();

    private void queue(long time, int flags) {
        com.google.android.a.h.i input = (com.google.android.a.h.i) decoder.a();
        input.c = time;
        input.b(flags);
        // The cast to Object picks the public a(Object) overload instead of the protected a(i)
        // that Decoder overrides.
        decoder.a((Object) input);
    }

    @Test
    public void queuedInputsComeOutInTimeOrderUpToThePosition() {
        queue(300, 0);
        queue(100, 0);
        queue(200, 0);
        // Queued as 300, 100, 200, yet at 150 only 100 is due, so exactly one output comes out.
        decoder.a(150L);
        j first = (j) decoder.b();
        assertEquals(100, first.timeUs);
        assertSame(decoder.subtitle, first.subtitle);
        assertEquals(Long.MAX_VALUE, first.subsampleOffsetUs);
        assertNull(decoder.b()); // 200 is not due yet
        decoder.a(1000L);
        assertEquals(200, ((j) decoder.b()).timeUs);
        assertNull(decoder.b()); // both outputs are out: 300 waits
        assertEquals(List.of(100L, 200L), decoder.decoded);
        // Releasing the first output lets 300 out, so no more than two outputs are out at once.
        first.release();
        assertEquals(300, ((j) decoder.b()).timeUs);
    }

    @Test
    public void endOfStreamDecodeOnlyAndNoNewDataRules() {
        queue(10, Integer.MIN_VALUE); // decode only: back to the pool, never decoded
        decoder.newData = false;
        queue(20, 0); // decoded, but the decoder has nothing new: no output
        queue(30, 4);
        decoder.a(100L);
        j end = (j) decoder.b();
        // Only the flags-4 input yields an output here, and c() holds on it: 10 was never decoded
        // and 20 produced nothing.
        assertTrue(end.c());
        assertEquals(List.of(20L), decoder.decoded);
        assertNull(decoder.b());
    }

    @Test
    public void poolHoldsTenInputsOneAtATimeAndFlushReturnsThem() {
        Object held = decoder.a();
        // Only one input may be held at a time; a second a() before handing back the first throws.
        assertThrows(IllegalStateException.class, decoder::a);
        decoder.a(held);
        for (int i = 1; i < 10; i++) {
            queue(i, 0);
        }
        assertNull(decoder.a()); // all ten are queued
        // An input that was not taken from the pool is refused.
        assertThrows(IllegalArgumentException.class, () -> decoder.a((Object) new com.google.android.a.h.i()));
        decoder.c(); // flush: the queued inputs come back
        // Nine queued after the flush still leave one free in a pool of ten, which shows the flush
        // returned all of them.
        for (int i = 0; i < 9; i++) {
            queue(i, 0);
        }
        assertNotNull(decoder.a());
        decoder.c(); // a held input comes back too
        assertNotNull(decoder.a());
    }
}
