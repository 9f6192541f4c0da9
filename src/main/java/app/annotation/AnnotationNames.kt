package app.annotation

import ec.b_2
import fb.a1_2
import ob.a0_2
import ob.b0_2
import xb.s_2

object AnnotationNames {
    val metaAnnotationIds: Set<b_2> = setOf(b0_2.a, b0_2.k, b0_2.l, b0_2.d, b0_2.f, b0_2.i).mapTo(mutableSetOf(), b_2::m)
    val repeatableAnnotationId: b_2 = b_2.m(b0_2.j)

    fun hasRepeatableAnnotation(klass: s_2): Boolean {
        var result = false
        klass.d(object : s_2.c {
            override fun b(classId: b_2, source: a1_2): s_2.a_2? {
                if (classId == a0_2.a.a()) {
                    result = true
                }
                return null
            }

            override fun a() {}
        }, null)
        return result

    }
}
