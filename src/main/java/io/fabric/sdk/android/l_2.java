/*
 * Base type for objects that are ordered by declared dependencies. An optional annotation on the
 * concrete class lists the classes an instance depends on. compareTo sorts instances that depend
 * on another after it, and annotated instances after unannotated ones. a(...) must run before m(),
 * because m reads the stored f_2.
 */
package io.fabric.sdk.android;

import android.content.Context;

import io.fabric.sdk.android.a.b.y;
import io.fabric.sdk.android.services.concurrency.s;

import java.io.File;
import java.util.Collection;

public abstract class l_2<Result> implements Comparable<l_2> {
    Context c;
    f_2 a;
    y e;
    j_2<Result> d;
    k_2<Result> b = new k_2<>(this);
    /**
     * Read from the runtime class, so the annotation of each concrete subclass counts; it is null
     * when the subclass is not annotated.
     */
    final io.fabric.sdk.android.services.concurrency.j_2 f = getClass().getAnnotation(io.fabric.sdk.android.services.concurrency.j_2.class);

    protected abstract Result d();

    public abstract String i();

    public abstract String k();

    public l_2() {
    }

    /**
     * True only when this instance is annotated and one of the listed classes is the dependency's
     * class or one of its supertypes.
     */
    boolean b(l_2 dependency) {
        if (l()) {
            for (Class cls : this.f.value()) {
                if (cls.isAssignableFrom(dependency.getClass())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    final void m() {
        this.b.a(this.a.b(), new Void[]{null});
    }

    void a(Context context, f_2 fabric, j_2<Result> callback, y idManager) {
        this.a = fabric;
        this.c = new g_2(context, i(), j());
        this.d = callback;
        this.e = idManager;
    }

    public Context e() {
        return this.c;
    }

    protected Collection<s> f() {
        return this.b.d();
    }

    public f_2 g() {
        return this.a;
    }

    protected y h() {
        return this.e;
    }

    public String j() {
        // For example, if i() returns "x", the result is ".Fabric/x" on a system whose separator
        // is "/".
        return ".Fabric" + File.separator + i();
    }

    protected boolean n() {
        return true;
    }

    boolean l() {
        return this.f != null;
    }

    /**
     * Returns 1 if this instance depends on another and -1 for the reverse. Otherwise an annotated
     * instance sorts after an unannotated one, and two annotated or two unannotated instances
     * compare equal.
     */
    public int compareTo(l_2 another) {
        if (b(another)) {
            return 1;
        }
        if (another.b(this)) {
            return -1;
        }
        if (l() && !another.l()) {
            return 1;
        }
        if (l() || !another.l()) {
            return 0;
        }
        return -1;
    }

    protected void a(Result result) {
    }

    protected void b(Result result) {
    }
}
