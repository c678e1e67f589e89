/*
 * Binder interface (it extends IInterface) that declares accessors returning strings, a double, a
 * Bundle, a list and object wrappers, plus calls taking a Bundle, one of them returning a boolean.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface o00 extends IInterface {
    void A0(Bundle bundle);

    double b();

    Bundle c();

    tz d();

    a00 e();

    void e0(Bundle bundle);

    adsclient.ClientBinder f();

    IObjectWrapper g();

    IObjectWrapper h();

    String i();

    String j();

    String k();

    String l();

    String m();

    List n();

    String o();

    void p();

    boolean v0(Bundle bundle);
}
