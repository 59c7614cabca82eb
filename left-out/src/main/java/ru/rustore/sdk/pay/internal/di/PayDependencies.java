/*
 * Builds a dependency container that holds an Android Context, a ConsoleApplicationId, an options
 * map and a long set of Kotlin Lazy holders, all created in the constructor. No initializer runs
 * during construction: LazyKt.lazy only wraps the initializer object, and a value is computed the
 * first time a caller invokes getValue() on the matching public field, then cached for every later
 * call. Most initializers are built with a reference to this instance; the rest are static objects
 * passed without one. Reading any holder before the constructor returns can run an initializer
 * while later fields are still null.
 */
package ru.rustore.sdk.pay.internal.di;

import android.content.Context;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.builders.MapBuilder;
import ru.rustore.sdk.pay.model.ConsoleApplicationId;

/**
 * Being abstract, the class is only created through a subclass, whose constructor must call this
 * one. That call runs every lazy(...) wrapping before the subclass's own fields are set. Every
 * field is final, so each holder is bound once per instance and can never be swapped for another.
 */
public abstract class PayDependencies {

    /**
     * Stored exactly as passed, with no null check or copy. Initializers that receive this
     * instance get to it through this field only after construction has finished.
     */
    public final Context context;
    /**
     * Kept as given, like the context. No validation happens here, so a null id surfaces only when
     * something later reads the field.
     */
    public final ConsoleApplicationId consoleApplicationId;
    /**
     * Declared as a plain Map although the constructor only accepts a kotlin MapBuilder. The same
     * object is assigned, not copied, so entries changed through the caller's builder reference
     * remain visible here.
     */
    public final Map<String, Object> options;
    /**
     * Each holder uses the raw Lazy type, so getValue() returns Object and callers must cast to
     * the type they expect. A wrong cast fails at the call site with a ClassCastException, not at
     * construction.
     */
    public final Lazy lazyB;
    public final Lazy lazyC;
    public final Lazy lazyD;
    public final Lazy lazyE;
    public final Lazy lazyF;
    public final Lazy lazyG;
    public final Lazy lazyH;
    public final Lazy lazyI;
    public final Lazy lazyJ;
    public final Lazy lazyK;
    public final Lazy lazyL;
    public final Lazy lazyM;
    public final Lazy lazyN;
    public final Lazy lazyO;
    public final Lazy lazyP;
    public final Lazy lazyQ;
    public final Lazy lazyR;
    public final Lazy lazyS;
    public final Lazy lazyT;
    public final Lazy lazyU;
    public final Lazy lazyV;
    public final Lazy lazyW;
    public final Lazy lazyX;
    public final Lazy lazyY;
    public final Lazy lazyZ;
    public final Lazy lazyAA;
    public final Lazy lazyAB;
    public final Lazy lazyAC;
    public final Lazy lazyAD;
    public final Lazy lazyAE;
    public final Lazy lazyAF;
    public final Lazy lazyAG;
    public final Lazy lazyAH;
    public final Lazy lazyAI;
    public final Lazy lazyAJ;
    public final Lazy lazyAK;
    public final Lazy lazyAL;
    public final Lazy lazyAM;
    public final Lazy lazyAN;
    public final Lazy lazyAO;
    public final Lazy lazyAP;
    public final Lazy lazyAQ;
    public final Lazy lazyAR;
    public final Lazy lazyAS;
    public final Lazy lazyAT;
    public final Lazy lazyAU;
    public final Lazy lazyAV;
    public final Lazy lazyAW;
    public final Lazy lazyAX;
    public final Lazy lazyAY;
    public final Lazy lazyAZ;
    public final Lazy lazyBA;
    public final Lazy lazyBB;
    public final Lazy lazyBC;
    public final Lazy lazyBD;
    public final Lazy lazyBE;
    public final Lazy lazyBF;
    public final Lazy lazyBG;
    public final Lazy lazyBH;
    public final Lazy lazyBI;
    public final Lazy lazyBJ;
    public final Lazy lazyBK;
    public final Lazy lazyBL;
    public final Lazy lazyBM;
    public final Lazy lazyBN;
    public final Lazy lazyBO;
    public final Lazy lazyBP;
    public final Lazy lazyBQ;
    public final Lazy lazyBR;
    public final Lazy lazyBS;
    public final Lazy lazyBT;
    public final Lazy lazyBU;
    public final Lazy lazyBV;
    public final Lazy lazyBW;
    public final Lazy lazyBX;
    public final Lazy lazyBY;
    public final Lazy lazyBZ;
    /**
     * Declaration order here does not follow the alphabetic run of names: lazyFP to lazyFT sit
     * between lazyBZ and lazyCA. The constructor assigns the fields in this same order. Since no
     * holder is evaluated during construction, the order affects only readability, not behaviour.
     */
    public final Lazy lazyFP;
    public final Lazy lazyFQ;
    public final Lazy lazyFR;
    public final Lazy lazyFS;
    public final Lazy lazyFT;
    public final Lazy lazyCA;
    public final Lazy lazyCB;
    public final Lazy lazyCC;
    public final Lazy lazyCD;
    public final Lazy lazyCE;
    public final Lazy lazyCF;
    public final Lazy lazyCG;
    public final Lazy lazyCH;
    public final Lazy lazyCI;
    public final Lazy lazyCJ;
    public final Lazy lazyCK;
    public final Lazy lazyCL;
    public final Lazy lazyCM;
    public final Lazy lazyCN;
    public final Lazy lazyCO;
    public final Lazy lazyCP;
    public final Lazy lazyCQ;
    public final Lazy lazyCR;
    public final Lazy lazyCS;
    public final Lazy lazyCT;
    public final Lazy lazyCU;
    public final Lazy lazyCV;
    public final Lazy lazyCW;
    public final Lazy lazyCX;
    public final Lazy lazyCY;
    public final Lazy lazyCZ;
    public final Lazy lazyDA;
    public final Lazy lazyDB;
    public final Lazy lazyDC;
    public final Lazy lazyDD;
    public final Lazy lazyDE;
    public final Lazy lazyDF;
    public final Lazy lazyDG;
    public final Lazy lazyDH;
    public final Lazy lazyDI;
    public final Lazy lazyDJ;
    public final Lazy lazyDK;
    public final Lazy lazyDL;
    public final Lazy lazyDM;
    public final Lazy lazyDN;
    public final Lazy lazyDO;
    public final Lazy lazyDP;
    public final Lazy lazyDQ;
    public final Lazy lazyDR;
    public final Lazy lazyDS;
    public final Lazy lazyDT;
    public final Lazy lazyDU;
    public final Lazy lazyDV;
    public final Lazy lazyDW;
    public final Lazy lazyDX;
    public final Lazy lazyDY;
    public final Lazy lazyDZ;
    /**
     * Another run placed out of name order, lazyFU to lazyGD, between lazyDZ and lazyEA. It
     * matches where these fields are assigned in the constructor.
     */
    public final Lazy lazyFU;
    public final Lazy lazyFV;
    public final Lazy lazyFW;
    public final Lazy lazyFX;
    public final Lazy lazyFY;
    public final Lazy lazyFZ;
    public final Lazy lazyGA;
    public final Lazy lazyGB;
    public final Lazy lazyGC;
    public final Lazy lazyGD;
    public final Lazy lazyEA;
    public final Lazy lazyEB;
    public final Lazy lazyEC;
    public final Lazy lazyED;
    public final Lazy lazyEE;
    public final Lazy lazyEF;
    public final Lazy lazyEG;
    public final Lazy lazyEH;
    public final Lazy lazyEI;
    public final Lazy lazyEJ;
    public final Lazy lazyEK;
    public final Lazy lazyEL;
    public final Lazy lazyEM;
    public final Lazy lazyEN;
    public final Lazy lazyEO;
    public final Lazy lazyEP;
    public final Lazy lazyEQ;
    public final Lazy lazyER;
    public final Lazy lazyES;
    public final Lazy lazyET;
    public final Lazy lazyEU;
    public final Lazy lazyEV;
    public final Lazy lazyEW;
    public final Lazy lazyEX;
    public final Lazy lazyEY;
    public final Lazy lazyEZ;
    /**
     * The run lazyGE to lazyHI sits between lazyEZ and lazyFA, again mirroring the assignment
     * order below.
     */
    public final Lazy lazyGE;
    public final Lazy lazyGF;
    public final Lazy lazyGG;
    public final Lazy lazyGH;
    public final Lazy lazyGI;
    public final Lazy lazyGJ;
    public final Lazy lazyGK;
    public final Lazy lazyGL;
    public final Lazy lazyGM;
    public final Lazy lazyGN;
    public final Lazy lazyGO;
    public final Lazy lazyGP;
    public final Lazy lazyGQ;
    public final Lazy lazyGR;
    public final Lazy lazyGS;
    public final Lazy lazyGT;
    public final Lazy lazyGU;
    public final Lazy lazyGV;
    public final Lazy lazyGW;
    public final Lazy lazyGX;
    public final Lazy lazyGY;
    public final Lazy lazyGZ;
    public final Lazy lazyHA;
    public final Lazy lazyHB;
    public final Lazy lazyHC;
    public final Lazy lazyHD;
    public final Lazy lazyHE;
    public final Lazy lazyHF;
    public final Lazy lazyHG;
    public final Lazy lazyHH;
    public final Lazy lazyHI;
    /**
     * The final run, lazyFA to lazyFO, is declared last and assigned last. Any new holder added
     * anywhere in this list needs its own assignment in the constructor, because Java rejects a
     * final field left unassigned.
     */
    public final Lazy lazyFA;
    public final Lazy lazyFB;
    public final Lazy lazyFC;
    public final Lazy lazyFD;
    public final Lazy lazyFE;
    public final Lazy lazyFF;
    public final Lazy lazyFG;
    public final Lazy lazyFH;
    public final Lazy lazyFI;
    public final Lazy lazyFJ;
    public final Lazy lazyFK;
    public final Lazy lazyFL;
    public final Lazy lazyFM;
    public final Lazy lazyFN;
    public final Lazy lazyFO;

    /**
     * Allocates one Lazy wrapper per field and nothing else, so construction is cheap no matter
     * how costly the wrapped values are. this escapes to many initializer objects before the
     * constructor, and any subclass constructor, has finished. That is harmless only as long as no
     * holder is read until construction completes.
     */
    public PayDependencies(Context context, ConsoleApplicationId consoleApplicationId, MapBuilder<String, Object> options) {
        this.context = context;
        this.consoleApplicationId = consoleApplicationId;
        this.options = options;
        // Created but not kept.
        LazyKt.lazy(new q0(this, 1));
        // Because this initializer holds this instance, it can see fields assigned further down
        // once it runs. That works only because lazy() defers the call. Calling lazyB.getValue()
        // inside this constructor would run the initializer while later fields such as lazyFO are
        // still null.
        lazyB = LazyKt.lazy(new f1(this, 1));
        lazyC = LazyKt.lazy(new i2(this, 1));
        lazyD = LazyKt.lazy(new l0(this, 0));
        lazyE = LazyKt.lazy(new z0(this, 0));
        lazyF = LazyKt.lazy(new h0(this, 1));
        lazyG = LazyKt.lazy(new g2(this, 0));
        lazyH = LazyKt.lazy(new w0(this, 1));
        // The q0 initializer class appears several times here, with integers 0 and 2 for lazyI and
        // lazyAG. A field's initializer is therefore fixed by both the class and the integer.
        // Copying a line and changing only the number produces a different initializer object.
        lazyI = LazyKt.lazy(new q0(this, 0));
        lazyJ = LazyKt.lazy(new c0(this, 0));
        lazyK = LazyKt.lazy(new m2(this, 1));
        lazyL = LazyKt.lazy(new c2(this, 1));
        lazyM = LazyKt.lazy(new n(this, 1));
        lazyN = LazyKt.lazy(new i2(this, 0));
        // A static .g object receives no reference to this instance through the call. Each
        // lazy(...) call still creates its own Lazy, so the result is cached per PayDependencies
        // instance, not shared across instances.
        lazyO = LazyKt.lazy(r0.g);
        lazyP = LazyKt.lazy(a0.g);
        lazyQ = LazyKt.lazy(t1.g);
        lazyR = LazyKt.lazy(new p1(this, 1));
        lazyS = LazyKt.lazy(new g1(this, 1));
        lazyT = LazyKt.lazy(new q2(this, 1));
        // LazyKt.lazy with a single argument uses the synchronized mode. The first getValue() from
        // any thread runs the initializer exactly once while concurrent readers wait, and all
        // later reads return the cached object.
        lazyU = LazyKt.lazy(d1.g);
        lazyV = LazyKt.lazy(new h1(this, 0));
        lazyW = LazyKt.lazy(new z1(this, 0));
        lazyX = LazyKt.lazy(new c1(this, 0));
        lazyY = LazyKt.lazy(new x(this, 1));
        lazyZ = LazyKt.lazy(new y0(this, 0));
        lazyAA = LazyKt.lazy(new t(this, 0));
        lazyAB = LazyKt.lazy(new k2(this, 0));
        lazyAC = LazyKt.lazy(a3.g);
        lazyAD = LazyKt.lazy(a2.g);
        lazyAE = LazyKt.lazy(new t2(this, 1));
        lazyAF = LazyKt.lazy(new h2(this, 1));
        lazyAG = LazyKt.lazy(new q0(this, 2));
        lazyAH = LazyKt.lazy(new s1(this, 0));
        lazyAI = LazyKt.lazy(new m0(this, 1));
        lazyAJ = LazyKt.lazy(new i1(this, 1));
        lazyAK = LazyKt.lazy(new v(this, 2));
        lazyAL = LazyKt.lazy(new d0(this, 0));
        lazyAM = LazyKt.lazy(new k2(this, 1));
        lazyAN = LazyKt.lazy(new z1(this, 1));
        lazyAO = LazyKt.lazy(new w0(this, 0));
        lazyAP = LazyKt.lazy(new f1(this, 0));
        lazyAQ = LazyKt.lazy(new k(this, 2));
        lazyAR = LazyKt.lazy(new y0(this, 2));
        lazyAS = LazyKt.lazy(new q2(this, 0));
        lazyAT = LazyKt.lazy(v3.g);
        lazyAU = LazyKt.lazy(m3.g);
        lazyAV = LazyKt.lazy(u3.g);
        lazyAW = LazyKt.lazy(v0.g);
        lazyAX = LazyKt.lazy(e3.g);
        lazyAY = LazyKt.lazy(o3.g);
        lazyAZ = LazyKt.lazy(i3.g);
        // If an initializer throws, the exception reaches the caller of getValue() and no value is
        // cached. The next access runs the initializer again, so a transient failure does not
        // poison the holder.
        lazyBA = LazyKt.lazy(new f0(this, 2));
        lazyBB = LazyKt.lazy(n3.g);
        lazyBC = LazyKt.lazy(s3.g);
        lazyBD = LazyKt.lazy(k3.g);
        lazyBE = LazyKt.lazy(n0.g);
        lazyBF = LazyKt.lazy(q1.g);
        lazyBG = LazyKt.lazy(new s2(this, 0));
        lazyBH = LazyKt.lazy(q.g);
        lazyBI = LazyKt.lazy(x3.g);
        lazyBJ = LazyKt.lazy(l3.g);
        lazyBK = LazyKt.lazy(v2.g);
        lazyBL = LazyKt.lazy(new j(this, 2));
        lazyBM = LazyKt.lazy(new n2(this, 0));
        lazyBN = LazyKt.lazy(j0.g);
        lazyBO = LazyKt.lazy(new u(this, 1));
        lazyBP = LazyKt.lazy(new c1(this, 1));
        lazyBQ = LazyKt.lazy(new c0(this, 1));
        lazyBR = LazyKt.lazy(new x2(this, 1));
        lazyBS = LazyKt.lazy(new d2(this, 1));
        lazyBT = LazyKt.lazy(k1.g);
        lazyBU = LazyKt.lazy(new b1(this, 0));
        lazyBV = LazyKt.lazy(f3.g);
        lazyBW = LazyKt.lazy(new t(this, 1));
        lazyBX = LazyKt.lazy(new u(this, 2));
        lazyBY = LazyKt.lazy(new s1(this, 1));
        lazyBZ = LazyKt.lazy(e1.g);
        // lazyFP is assigned right after lazyBZ, matching its declaration slot. Keeping the two
        // lists aligned makes a missing or duplicated assignment easy to spot.
        lazyFP = LazyKt.lazy(new b2(this, 1));
        lazyFQ = LazyKt.lazy(new w(this, 0));
        lazyFR = LazyKt.lazy(q3.g);
        lazyFS = LazyKt.lazy(m.g);
        lazyFT = LazyKt.lazy(new j(this, 1));
        lazyCA = LazyKt.lazy(e0.g);
        lazyCB = LazyKt.lazy(r2.g);
        lazyCC = LazyKt.lazy(new n2(this, 1));
        lazyCD = LazyKt.lazy(new g0(this, 2));
        lazyCE = LazyKt.lazy(new n(this, 2));
        lazyCF = LazyKt.lazy(new n(this, 0));
        lazyCG = LazyKt.lazy(c3.g);
        lazyCH = LazyKt.lazy(new j2(this, 1));
        lazyCI = LazyKt.lazy(new m0(this, 0));
        lazyCJ = LazyKt.lazy(o1.g);
        lazyCK = LazyKt.lazy(t0.g);
        lazyCL = LazyKt.lazy(new o0(this, 2));
        lazyCM = LazyKt.lazy(r3.g);
        lazyCN = LazyKt.lazy(new l(this, 0));
        lazyCO = LazyKt.lazy(new v1(this, 1));
        lazyCP = LazyKt.lazy(g3.g);
        lazyCQ = LazyKt.lazy(h3.g);
        lazyCR = LazyKt.lazy(a1.g);
        lazyCS = LazyKt.lazy(u1.g);
        lazyCT = LazyKt.lazy(new d0(this, 1));
        lazyCU = LazyKt.lazy(new w(this, 1));
        lazyCV = LazyKt.lazy(new j(this, 0));
        lazyCW = LazyKt.lazy(new z(this, 0));
        lazyCX = LazyKt.lazy(new i1(this, 0));
        lazyCY = LazyKt.lazy(new h0(this, 0));
        lazyCZ = LazyKt.lazy(y.g);
        lazyDA = LazyKt.lazy(new e2(this, 1));
        lazyDB = LazyKt.lazy(new p2(this, 1));
        lazyDC = LazyKt.lazy(new w0(this, 2));
        lazyDD = LazyKt.lazy(new w(this, 2));
        lazyDE = LazyKt.lazy(new h1(this, 1));
        lazyDF = LazyKt.lazy(new l(this, 1));
        lazyDG = LazyKt.lazy(new r(this, 2));
        lazyDH = LazyKt.lazy(new o(this, 0));
        lazyDI = LazyKt.lazy(new v(this, 0));
        lazyDJ = LazyKt.lazy(new x2(this, 0));
        lazyDK = LazyKt.lazy(new u0(this, 2));
        lazyDL = LazyKt.lazy(new s2(this, 1));
        lazyDM = LazyKt.lazy(new x1(this, 0));
        lazyDN = LazyKt.lazy(new f2(this, 1));
        lazyDO = LazyKt.lazy(new u(this, 0));
        lazyDP = LazyKt.lazy(w1.g);
        lazyDQ = LazyKt.lazy(m1.g);
        lazyDR = LazyKt.lazy(new s(this, 0));
        lazyDS = LazyKt.lazy(new b0(this, 1));
        lazyDT = LazyKt.lazy(new l(this, 2));
        lazyDU = LazyKt.lazy(new y1(this, 1));
        lazyDV = LazyKt.lazy(new d2(this, 0));
        lazyDW = LazyKt.lazy(new t(this, 2));
        lazyDX = LazyKt.lazy(new d0(this, 2));
        lazyDY = LazyKt.lazy(new n1(this, 1));
        lazyDZ = LazyKt.lazy(new g0(this, 0));
        // Start of the lazyFU to lazyGD assignments, placed after lazyDZ as in the declarations.
        lazyFU = LazyKt.lazy(new o0(this, 1));
        lazyFV = LazyKt.lazy(new o0(this, 0));
        lazyFW = LazyKt.lazy(new l0(this, 2));
        lazyFX = LazyKt.lazy(new p(this, 0));
        lazyFY = LazyKt.lazy(new z(this, 2));
        lazyFZ = LazyKt.lazy(new x0(this, 2));
        lazyGA = LazyKt.lazy(new h0(this, 2));
        lazyGB = LazyKt.lazy(new j1(this, 1));
        lazyGC = LazyKt.lazy(new l2(this, 1));
        lazyGD = LazyKt.lazy(new f0(this, 0));
        lazyEA = LazyKt.lazy(new x0(this, 0));
        lazyEB = LazyKt.lazy(new g2(this, 1));
        lazyEC = LazyKt.lazy(new w2(this, 1));
        lazyED = LazyKt.lazy(new u0(this, 0));
        lazyEE = LazyKt.lazy(new k(this, 1));
        lazyEF = LazyKt.lazy(new c2(this, 0));
        lazyEG = LazyKt.lazy(new x0(this, 1));
        lazyEH = LazyKt.lazy(new z0(this, 1));
        lazyEI = LazyKt.lazy(new x1(this, 1));
        lazyEJ = LazyKt.lazy(new u2(this, 1));
        lazyEK = LazyKt.lazy(new r(this, 1));
        lazyEL = LazyKt.lazy(new w2(this, 0));
        lazyEM = LazyKt.lazy(s0.g);
        lazyEN = LazyKt.lazy(new s(this, 2));
        lazyEO = LazyKt.lazy(new z(this, 1));
        lazyEP = LazyKt.lazy(new c0(this, 2));
        lazyEQ = LazyKt.lazy(new b1(this, 1));
        lazyER = LazyKt.lazy(new x(this, 0));
        lazyES = LazyKt.lazy(new p(this, 2));
        lazyET = LazyKt.lazy(new p(this, 1));
        lazyEU = LazyKt.lazy(new l1(this, 0));
        lazyEV = LazyKt.lazy(new x(this, 2));
        lazyEW = LazyKt.lazy(new n1(this, 0));
        lazyEX = LazyKt.lazy(new v(this, 1));
        lazyEY = LazyKt.lazy(new y2(this, 0));
        lazyEZ = LazyKt.lazy(new y0(this, 1));
        // Start of the lazyGE to lazyHI assignments. y2 appears with 0 for lazyEY and with 1 for
        // lazyGE, so these two holders get distinct initializer objects.
        lazyGE = LazyKt.lazy(new y2(this, 1));
        lazyGF = LazyKt.lazy(new k(this, 0));
        lazyGG = LazyKt.lazy(new p2(this, 0));
        lazyGH = LazyKt.lazy(d3.g);
        lazyGI = LazyKt.lazy(o2.g);
        lazyGJ = LazyKt.lazy(new l2(this, 0));
        lazyGK = LazyKt.lazy(new i(this, 2));
        lazyGL = LazyKt.lazy(new p0(this, 2));
        lazyGM = LazyKt.lazy(new m0(this, 2));
        lazyGN = LazyKt.lazy(new i(this, 0));
        lazyGO = LazyKt.lazy(new u0(this, 1));
        lazyGP = LazyKt.lazy(new r(this, 0));
        lazyGQ = LazyKt.lazy(new b2(this, 0));
        lazyGR = LazyKt.lazy(new l0(this, 1));
        lazyGS = LazyKt.lazy(new y1(this, 0));
        lazyGT = LazyKt.lazy(k0.g);
        lazyGU = LazyKt.lazy(new m2(this, 0));
        lazyGV = LazyKt.lazy(b3.g);
        lazyGW = LazyKt.lazy(i0.g);
        // Created but not kept.
        LazyKt.lazy(w3.g);
        lazyGX = LazyKt.lazy(new p0(this, 0));
        lazyGY = LazyKt.lazy(new u2(this, 0));
        lazyGZ = LazyKt.lazy(new v1(this, 0));
        lazyHA = LazyKt.lazy(t3.g);
        lazyHB = LazyKt.lazy(new b0(this, 2));
        lazyHC = LazyKt.lazy(new f2(this, 0));
        lazyHD = LazyKt.lazy(new j1(this, 0));
        lazyHE = LazyKt.lazy(new o(this, 2));
        lazyHF = LazyKt.lazy(new e2(this, 0));
        lazyHG = LazyKt.lazy(new f0(this, 1));
        lazyHH = LazyKt.lazy(z2.g);
        lazyHI = LazyKt.lazy(new o(this, 1));
        // Start of the final lazyFA to lazyFO group, the last fields declared.
        lazyFA = LazyKt.lazy(new h2(this, 0));
        lazyFB = LazyKt.lazy(new p0(this, 1));
        lazyFC = LazyKt.lazy(new g0(this, 1));
        lazyFD = LazyKt.lazy(new i(this, 1));
        lazyFE = LazyKt.lazy(p3.g);
        lazyFF = LazyKt.lazy(new g1(this, 0));
        lazyFG = LazyKt.lazy(new p1(this, 0));
        lazyFH = LazyKt.lazy(new r1(this, 1));
        // j3 is the only initializer here constructed with this instance alone and no integer
        // argument.
        lazyFI = LazyKt.lazy(new j3(this));
        lazyFJ = LazyKt.lazy(new j2(this, 0));
        lazyFK = LazyKt.lazy(new r1(this, 0));
        lazyFL = LazyKt.lazy(new b0(this, 0));
        lazyFM = LazyKt.lazy(new t2(this, 0));
        lazyFN = LazyKt.lazy(new l1(this, 1));
        // After this assignment every final field has been set. Only from this point is it sound
        // for outside code, including a subclass constructor that runs next, to call getValue() on
        // any holder.
        lazyFO = LazyKt.lazy(new s(this, 1));
    }

}
