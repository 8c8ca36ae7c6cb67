/*
 * Shows startup cards in a grid RecyclerView whose column count comes from UiUtils.getColumnCount
 * and a column-width dimension. onCreate builds the view model, an adapter tied to cardsUpdater,
 * swipe-to-delete handling and the grid layout. It then feeds each list emitted by getStartupCards
 * into the adapter. Subclasses can override the card source and the bottom navigation handling.
 */
package com.drarozo.android.fw.startup

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.drarozo.fotoapp.R
import app.startup.GridSpacingDecoration
import app.startup.StartupActionHandler
import app.startup.StartupCardsAdapter
import app.startup.StartupCardsUpdater
import app.startup.StartupCardsViewModel
import app.startup.StartupSpanSizeLookup
import app.startup.SwipeDeleteCallback
import app.ui.ActionCallback
import app.ui.UiUtils

abstract class NewStartupActivity : StartupActivity() {
    companion object {}

    /**
     * Falls back to an empty MutableLiveData, which never emits, so the grid stays empty when
     * getCards() returns null.
     */
    open fun getStartupCards(): LiveData<*> = getCards() ?: androidx.lifecycle.MutableLiveData<Any>()

    /**
     * Returning false leaves the tapped bottom navigation item unselected.
     */
    open fun onBottomNavigationItemSelected(item: MenuItem): Boolean = false

    final override fun getContentLayoutId(): Int {
        return R.layout.activity_startup2
    }

    final override fun createActionCallback(): ActionCallback {
        return StartupActionHandler(this, 1)
    }

    lateinit var startupCardsListViewModel: StartupCardsViewModel
    lateinit var adapter: StartupCardsAdapter

    private val cardsUpdater = StartupCardsUpdater(this)


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // ViewModelProvider scopes the view model to this activity, so it is kept across
        // configuration changes.
        this.startupCardsListViewModel = ViewModelProvider(this).get(StartupCardsViewModel::class.java)

        this.adapter = StartupCardsAdapter(this, this.cardsUpdater)

        // The swipe callback gets the same adapter that the RecyclerView displays.
        val callback = SwipeDeleteCallback(this, this.adapter)

        val touchHelper = ItemTouchHelper(callback)

        val startGridRecyclerView = this.findViewById<RecyclerView>(R.id.startGridRecyclerView)

        touchHelper.attachToRecyclerView(startGridRecyclerView)

        val horizontalSpan = UiUtils.getColumnCount(
            this,
            this.resources.getDimensionPixelSize(R.dimen.startup_column_width)
        )
        // The same horizontalSpan feeds the layout manager, the span size lookup and the spacing
        // decoration, so all three agree on the column count.
        val layoutManager = GridLayoutManager(this, horizontalSpan)

        layoutManager.spanSizeLookup = StartupSpanSizeLookup(this, horizontalSpan)

        startGridRecyclerView?.layoutManager = layoutManager
        startGridRecyclerView?.adapter = this.adapter
        startGridRecyclerView?.addItemDecoration(
            GridSpacingDecoration(
                horizontalSpan,
                this.resources.getDimensionPixelSize(R.dimen.startup_column_spacing)
            )
        )

        val cardItemSource = this.getStartupCards()
        // Each emitted value is treated as a collection and copied into a list, and a null value
        // becomes an empty list.
        cardItemSource.observe(
            this@NewStartupActivity,
            androidx.lifecycle.Observer<Any?> { cards -> adapter.submitList((cards as Collection<*>?)?.toList().orEmpty(), false) }
        )


        val startTabBar = this.findViewById<BottomNavigationView>(R.id.bottomNavigation)

        startTabBar?.setOnNavigationItemSelectedListener {
            onBottomNavigationItemSelected(it)
        }

        // the terms until they are accepted, then the onboarding until it is done
        if (savedInstanceState == null) runStartupCheck()
    }

}
