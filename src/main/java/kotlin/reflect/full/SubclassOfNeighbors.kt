/*
 * Supplies the neighbors of each KClass node in a DFS walk by passing that node and the stored
 * property to a KClasses helper.
 */
package kotlin.reflect.full

import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.internal.impl.utils.DFS

internal class SubclassOfNeighbors(private val property: KProperty1<*, *>) : DFS.Neighbors<KClass<*>> {
    override fun getNeighbors(o: KClass<*>): Iterable<KClass<*>> {
        return KClasses.isSubclassOfLambda16(property, o)
    }

}
