/*
 * Turns input read through the base class into decoded items and delivers each one to the output
 * once playback reaches its time. Each call to a(long, long) reads at most one input and, if it
 * decodes, stores the result with its time at the tail of a five-slot ring made of f_4 and g. In
 * that ring h is the head index and i the count. The same call then releases at most the head
 * item, and only if its time is not after positionUs. Delivery goes through a Handler on the given
 * looper, or goes straight to the output when the looper is null.
 */
package com.google.android.a.f;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.a.e_2;
import com.google.android.a.r;
import com.google.android.a.t;

import java.util.Arrays;

public final class i extends com.google.android.a.a_2 implements Handler.Callback {

  private final j b;
  private final Handler c;
  private final f a;
  private final t d;
  private final h e;

  private final a_2[] f_4;
  private final long[] g;

  private int h;
  private int i;

  private d j;
  private boolean k;

  public i(j output, Looper outputLooper) {
    this(output, outputLooper, f.a);
  }

  public i(j output, Looper outputLooper, f decoderFactory) {
    super(4);
    this.b = com.google.android.a.k.a_2.a(output);
    this.c = outputLooper == null ? null : new Handler(outputLooper, this);
    this.a = com.google.android.a.k.a_2.a(decoderFactory);
    d = new t();
    e = new h();
    f_4 = new a_2[5];
    g = new long[5];
  }

  @Override
  public int a(r format) {
    return a.a(format) ? 3 : 0;
  }

  @Override
  public void a(long positionUs, long elapsedRealtimeUs) throws e_2 {
    if (!k && i < 5) {
      e.a();
      int result = a(d, e, false);
      if (result == -4) {
        if (e.c()) {
          k = true;
        } else if (!e.d_()) {
          e.d = d.a.w;
          e.h();
          try {
            // The tail slot wraps around the ring: with h = 3 and i = 4 the new item goes to slot
            // (3 + 4) % 5 = 2.
            int index = (h + i) % 5;
            f_4[index] = j.a(e);
            g[index] = e.c;
            i++;
          } catch (e exception) {
            throw e_2.a(exception, r());
          }
        }
      }
    }

    if (i > 0 && g[h] <= positionUs) {
      a(f_4[h]);
      f_4[h] = null;
      h = (h + 1) % 5;
      i--;
    }
  }

  @Override
  public boolean t() {
    return true;
  }

  @Override
  public boolean u() {
    return k;
  }

  @Override
  protected void a(long positionUs, boolean joining) {
    v();
    k = false;
  }

  @Override
  protected void a(r[] formats) {
    j = a.b(formats[0]);
  }

  @Override
  protected void p() {
    v();
    j = null;
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        b((a_2) msg.obj);
        return true;
      default:
        throw new IllegalStateException();
    }
  }

  private void a(a_2 metadata) {
    if (c != null) {
      c.obtainMessage(0, metadata).sendToTarget();
    } else {
      b(metadata);
    }
  }

  private void b(a_2 metadata) {
    b.a(metadata);
  }

  private void v() {
    Arrays.fill(f_4, null);
    h = 0;
    i = 0;
  }

}
