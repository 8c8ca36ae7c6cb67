package app.reward

import android.content.Context
import java.util.Observable

/**
 * The user's reward points, kept in the "Wallet" preferences; observers are told of each change.
 */
class Wallet(context: Context) : Observable() {
    private val prefs = context.applicationContext.getSharedPreferences("Wallet", Context.MODE_PRIVATE)

    @JvmField
    var balance: Int = prefs.getInt("balance", 0)

    fun addPoints(points: Int) {
        setBalance(balance + points)
    }

    /**
     * Returns false, changing nothing, when the wallet holds fewer points.
     */
    fun removePoints(points: Int): Boolean {
        if (points > balance) return false
        setBalance(balance - points)
        return true
    }

    private fun setBalance(value: Int) {
        balance = value
        prefs.edit().putInt("balance", value).apply()
        setChanged()
        notifyObservers(value)
    }

    companion object {
        @JvmField
        var instance: Wallet? = null

        @JvmStatic
        fun getInstance(): Wallet? = instance
    }
}
