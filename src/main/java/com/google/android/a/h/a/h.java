/*
 * Hands out input buffers from a pool of ten, queues the filled ones in a sorted set, and turns
 * queued inputs into output buffers from a pool of two. An input is used only once its time c has
 * reached the position last given to a(long). Callers take one buffer with h(), fill it, and
 * return it with b() before taking another; d holds the buffer that is currently out. g() passes
 * each due input to the subclass's a(i), then asks e() whether to emit and f() for the result. c()
 * puts every queued and outstanding input back in the pool.
 */
package com.google.android.a.h.a;

import com.google.android.a.h.d_2;
import com.google.android.a.h.e_2;

import java.util.LinkedList;
import java.util.TreeSet;

abstract class h implements e_2 {

  private final LinkedList<com.google.android.a.h.i> a;
  private final LinkedList<com.google.android.a.h.j> b;
  private final TreeSet<com.google.android.a.h.i> c;

  private long e;
  private com.google.android.a.h.i d;

  public h() {
    a = new LinkedList<>();
    for (int i = 0; i < 10; i++) {
      a.add(new com.google.android.a.h.i());
    }
    b = new LinkedList<>();
    for (int i = 0; i < 2; i++) {
      b.add(new i(this));
    }
    c = new TreeSet<>();
  }

  @Override
  public void a(long positionUs) {
    this.e = positionUs;
  }

  @Override
  public Object a() {
    return h();
  }

  @Override
  public void a(Object inputBuffer) {
    b((com.google.android.a.h.i) inputBuffer);
  }

  @Override
  public Object b() {
    return g();
  }

  @Override
  public void c() {
    e = 0L;
    while (!c.isEmpty()) {
      c(c.pollFirst());
    }
    if (d != null) {
      c(d);
      d = null;
    }
  }

  @Override
  public void d() {
    // Do nothing.
  }

  
  protected abstract void a(com.google.android.a.h.i inputBuffer);

  protected abstract boolean e();

  
  protected abstract d_2 f();

  
  protected void a(com.google.android.a.h.j outputBuffer) {
    outputBuffer.a();
    b.add(outputBuffer);
  }

  public com.google.android.a.h.i h() {
    com.google.android.a.k.a_2.b(d == null);
    return d = a.isEmpty() ? null
        : a.pollFirst();
  }

  public void b(com.google.android.a.h.i inputBuffer) {
    com.google.android.a.k.a_2.a(inputBuffer != null);
    com.google.android.a.k.a_2.a(inputBuffer == d);
    if (inputBuffer.d_()) {
      c(inputBuffer);
    } else {
      c.add(inputBuffer);
    }
    d = null;
  }

  
  public com.google.android.a.h.j g() {
    // With no free output buffer nothing is dequeued, so inputs stay queued until an output is
    // released through a(j).
    if (b.isEmpty()) {
      return null;
    }
    // Try and dequeue a decoded buffer.
    while (!c.isEmpty() && c.first().c <= e) {
      com.google.android.a.h.i inputBuffer = c.pollFirst();
      if (inputBuffer.c()) {
        com.google.android.a.h.j outputBuffer = b.pollFirst();
        outputBuffer.b(4);
        c(inputBuffer);
        return outputBuffer;
      }
      a(inputBuffer);

      if (e()) {
        d_2 decodeSource = f();
        if (!inputBuffer.d_()) {
          com.google.android.a.h.j outputBuffer = b.pollFirst();
          outputBuffer.a(inputBuffer.c, decodeSource, Long.MAX_VALUE);
          c(inputBuffer);
          return outputBuffer;
        }
      }
      
      c(inputBuffer);
    }

    return null;
  }

  private void c(com.google.android.a.h.i inputBuffer) {
    inputBuffer.a();
    a.add(inputBuffer);
  }

}
