/*
 * Forwards every n_2 member to the scope returned by i(), so a subclass only has to supply i(). d,
 * e, f and c are final, while a, g and b can still be overridden.
 */
package to

import jo.f_2
import app.lookup.i_2
import sn.d_2

abstract class AbstractScopeAdapter : n_2 {
    abstract fun i():n_2
    final override fun d():Set<f_2> = this.i().d()
    final override fun e():Set<f_2> = this.i().e()
    final override fun f ():Set<f_2> = this.i().f()
    final override fun c (`name`:f_2 ,location:d_2?): i_2 = this.i().c(`name` ,location)
    override fun a (`name`:f_2 ,location:d_2?): Collection<* >  = this.i().a(`name` ,location)
    override fun g (`name`:f_2 ,location:d_2?): Collection<* >  = this.i().g(`name` ,location)
    override fun b (kindFilter:g_2 ,nameFilter:((f_2) -> Boolean)): Collection<* >  = this.i().b(kindFilter ,nameFilter)
    // Follows nested adapters down to the innermost scope.
    fun  h (): n_2  {
         // The recursion stops at the first i() result that is not an adapter.
         return when ( true ) {
            (this.i() is AbstractScopeAdapter) ->  (this.i() as AbstractScopeAdapter).h()
            else ->  this.i()
         }
        }
}
