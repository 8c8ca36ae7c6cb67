/*
 * Holds a name and a variant number and, when invoked, either builds a function declaration on a
 * bo.p_2 receiver or joins the name with a text line. Each builder variant makes a fixed sequence
 * of a, b and c calls, passing this.name to a and b along with one to four types taken from
 * bo.j_2, and returns km.z_2.a.
 */
package app.db;

public final class SchemaFunction extends xm.l_2 implements wm.b_2 {
    /**
     * Passed as the first argument to every a and b call and used as the prefix in the text case.
     */
    public final String name;
    /**
     * Selects the variant; 1 to 21 are builder cases, and every other value, including 0 and
     * negatives, falls to the text case.
     */
    public final int version;

    public SchemaFunction(String name, int i) {
        super(1);
        this.version = i;
        this.name = name;
    }

    // Variants 1 to 21 declare a function signature; any other value prefixes a line with the name.
    @Override
    public Object invoke(Object obj) {
        switch (this.version) {
            // Listed first but still runs only for values without their own case; the argument
            // must then be a String, not a builder, or the cast fails.
            default: {
                String str = (String) obj;
                om.g_2.m(str, "line");
                // E.g. name ab and line cd give abcd.
                return text.StringFormatter.concat(new StringBuilder(), this.name, str);
            }
            case 1: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                // Variant 10 makes this same single call with two bo.j_2.b types, and variant 7
                // makes it before adding c(BOOLEAN).
                builder.a(this.name, bo.j_2.b, bo.j_2.b);
                return km.z_2.a;
            }
            case 2: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                // Variant 20 adds c(BOOLEAN) after this same call; variant 3 makes it twice, and
                // variant 21 makes it twice and then adds c(BOOLEAN).
                builder.a(this.name, bo.j_2.b);
                return km.z_2.a;
            }
            case 3: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                bo.d_2 type = bo.j_2.b;
                builder.a(this.name, type);
                builder.a(this.name, type);
                return km.z_2.a;
            }
            case 4: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                bo.d_2 type = bo.j_2.b;
                builder.a(this.name, type);
                // Here a is followed by b with the same type; variant 5 inserts a second a before
                // the b.
                builder.b(this.name, type);
                return km.z_2.a;
            }
            case 5: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                bo.d_2 type = bo.j_2.b;
                builder.a(this.name, type);
                builder.a(this.name, type);
                builder.b(this.name, type);
                return km.z_2.a;
            }
            case 6: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                // Variants 6, 17 and 19 each make one b call with a single type and nothing else,
                // differing only in which bo.j_2 type they pass.
                builder.b(this.name, bo.j_2.b);
                return km.z_2.a;
            }
            case 7: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                builder.a(this.name, bo.j_2.b, bo.j_2.b);
                builder.c(ro.c_2.BOOLEAN);
                return km.z_2.a;
            }
            case 8: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                // Variants 8 and 9 are identical, as are 1 and 10, and 12 and 13.
                builder.b(this.name, bo.j_2.b, bo.j_2.b);
                return km.z_2.a;
            }
            case 9: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                builder.b(this.name, bo.j_2.b, bo.j_2.b);
                return km.z_2.a;
            }
            case 10: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                bo.d_2 type = bo.j_2.b;
                builder.a(this.name, type, type);
                return km.z_2.a;
            }
            case 11: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                bo.d_2 type = bo.j_2.b;
                builder.a(this.name, type, type, type);
                return km.z_2.a;
            }
            case 12: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                bo.d_2 type = bo.j_2.b;
                builder.a(this.name, type);
                builder.a(this.name, type);
                // Unlike variant 5, the trailing b uses bo.j_2.a rather than bo.j_2.b.
                builder.b(this.name, bo.j_2.a);
                return km.z_2.a;
            }
            case 13: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                bo.d_2 type = bo.j_2.b;
                builder.a(this.name, type);
                builder.a(this.name, type);
                builder.b(this.name, bo.j_2.a);
                return km.z_2.a;
            }
            case 14: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                bo.d_2 type = bo.j_2.b;
                builder.a(this.name, type);
                builder.a(this.name, type);
                builder.a(this.name, type);
                // c takes no name and comes after all a calls in variants 7, 14, 20 and 21, the
                // only variants that call it.
                builder.c(ro.c_2.BOOLEAN);
                return km.z_2.a;
            }
            case 15: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                bo.d_2 type = bo.j_2.b;
                // Variant 15 passes four types in one a call, the most of any case; variant 11
                // passes three.
                builder.a(this.name, type, type, type, type);
                return km.z_2.a;
            }
            case 16: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                // Variants 16 and 18 mix bo.j_2.b and bo.j_2.c in one call, through b and a
                // respectively.
                builder.b(this.name, bo.j_2.b, bo.j_2.c);
                return km.z_2.a;
            }
            case 17: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                builder.b(this.name, bo.j_2.c);
                return km.z_2.a;
            }
            case 18: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                builder.a(this.name, bo.j_2.b, bo.j_2.c);
                return km.z_2.a;
            }
            case 19: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                builder.b(this.name, bo.j_2.a);
                return km.z_2.a;
            }
            case 20: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                builder.a(this.name, bo.j_2.b);
                builder.c(ro.c_2.BOOLEAN);
                return km.z_2.a;
            }
            case 21: {
                bo.p_2 builder = (bo.p_2) obj;
                om.g_2.m(builder, "$this$function");
                bo.d_2 type = bo.j_2.b;
                builder.a(this.name, type);
                builder.a(this.name, type);
                builder.c(ro.c_2.BOOLEAN);
                return km.z_2.a;
            }
        }
    }
}
