package app.bus

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import t8.b_2

abstract class TypeReference<T> {
    fun getType(): Type {
        val superclass = this.javaClass.genericSuperclass
        return b_2.a((superclass as ParameterizedType).actualTypeArguments[0])
    }
}
