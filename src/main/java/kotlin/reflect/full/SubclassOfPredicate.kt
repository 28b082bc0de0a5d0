/*
 * A KClass predicate that hands the captured class and each tested class to a KClasses helper.
 */
package kotlin.reflect.full

import kotlin.reflect.KClass

internal class SubclassOfPredicate(private val kc: KClass<*>) : Function1<KClass<*>, Boolean> {
    override fun invoke(p1: KClass<*>): Boolean {
        return KClasses.isSubclassOfLambda17(kc, p1)
    }

}
