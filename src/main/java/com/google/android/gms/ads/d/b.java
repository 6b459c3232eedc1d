/*
 * Holds seven public integer constants, s1 to s7, with consecutive values and no other members.
 */
package com.google.android.gms.ads.d;

public final class b {
    public static final int s1 = 2131624004;
    public static final int s2 = 2131624005;
    public static final int s3 = 2131624006;
    public static final int s4 = 2131624007;
    public static final int s5 = 2131624008;
    public static final int s6 = 2131624009;
    public static final int s7 = 2131624010;
}
