/*
 * Captures a start-screen icon grid layout and converts it to and from JSON and Android Parcels.
 * The writing side, toJson and writeToParcel, scans the live itemArray cell by cell. The reading
 * side, the Parcel and JSON constructors, stores the result in the flat actionNameArray and
 * rowColArray fields instead of rebuilding an item grid. Because of this split, only instances
 * made with the six-argument constructor can be written out.
 */
package com.drarozo.android.fw.startup

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject
import unnamed.IActionItem
import unnamed.Persistable

class IconConfig : Parcelable, Persistable {

    var version = 0
        private set
    var orientation = 0
        private set
    var noActionItems = 0
        private set

    /**
     * Only the Parcel and JSON paths fill this and rowColArray. Name i belongs to the cell at
     * rowColArray[2i] (row) and rowColArray[2i+1] (column), so cells (0,1) and (2,3) give
     * [0,1,2,3].
     */
    lateinit var actionNameArray : Array<String>
        private set
    var rowColArray : IntArray? = null
        private set

    var rows = 0
        private set
    var columns = 0
        private set

    /**
     * Only the six-argument constructor sets this, and toJson and writeToParcel read it. Calling
     * either on an instance built another way throws UninitializedPropertyAccessException.
     */
    private lateinit var itemArray: StartIconGridLayout.ItemArray

    constructor(
        rows : Int,
        columns : Int,
        noActionItems : Int,
        itemArray: StartIconGridLayout.ItemArray,
        version : Int,
        orientation : Int
    ){
        this.rows = rows
        this.columns = columns
        this.noActionItems = noActionItems
        this.itemArray = itemArray
        this.version = version
        this.orientation = orientation
    }

    constructor(){

    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Both arrays are sized from
     * noActionItems before they are filled, so their lengths must match what the writer produced.
     */
    constructor(parcel: Parcel) {
        version = parcel.readInt()
        orientation = parcel.readInt()
        rows = parcel.readInt()
        columns = parcel.readInt()
        noActionItems = parcel.readInt()
        actionNameArray = Array(noActionItems){""}
        parcel.readStringArray(actionNameArray)
        rowColArray = IntArray(noActionItems*2)
        parcel.readIntArray(rowColArray)
    }

    constructor(obj: JSONObject){
        fromJson(obj)
    }

    override fun toJson(): JSONObject {
        val obj = JSONObject()
        obj.put("version", version)
        obj.put("orientation", orientation)
        obj.put("rows", rows)
        obj.put("columns", columns)
        obj.put("noActionItems", noActionItems)
        val array = JSONArray()

        // Scans row by row, skipping null and no-action cells, so cellsArray lists the items in
        // row-major order.
        for (r in 0 until rows) {
            for (c in 0 until columns) {
                val item = itemArray.getItem(r,c)
                if(item != null && !item.isNoAction()){
                    //put item's aciton name, row and column into new jsonobject
                    val itemObj = JSONObject()
                    itemObj.put("actionName", item.actionName())
                    itemObj.put("row", r)
                    itemObj.put("column", c)
                    array.put(itemObj)
                }

            }
        }

        obj.put("cellsArray", array)
        return obj
    }

    override fun fromJson(obj: JSONObject) {
        version = obj.getInt("version")
        orientation = obj.getInt("orientation")
        rows = obj.getInt("rows")
        columns = obj.getInt("columns")
        noActionItems = obj.getInt("noActionItems")
        // If cellsArray has more entries than noActionItems, the loop goes out of bounds and
        // throws. If it has fewer, the trailing slots keep "" and 0.
        actionNameArray = Array(noActionItems){""}
        rowColArray = IntArray(noActionItems*2)
        val array = obj.getJSONArray("cellsArray")
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            actionNameArray.set(i,item.getString("actionName"))
            rowColArray!!.set(i * 2,item.getInt("row"))
            rowColArray!!.set(i * 2 + 1, item.getInt("column"))
        }
    }

    fun check(itemList : List<IActionItem>) : Boolean {
        return true
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(version)
        parcel.writeInt(orientation)
        parcel.writeInt(rows)
        parcel.writeInt(columns)
        parcel.writeInt(noActionItems)
        val actionNameArray = arrayOfNulls<String>(noActionItems)
        val rowColArray = IntArray(noActionItems*2)
        // Counts the written cells. Finding more real items than noActionItems overruns both
        // arrays.
        var count = 0
        for (r in 0 until rows) {
            for (c in 0 until columns) {
                val item = itemArray.getItem(r,c)
                if(item != null && !item.isNoAction()){
                    actionNameArray[count] = item.actionName()
                    rowColArray[count * 2] = r
                    rowColArray[count * 2 + 1] = c
                    count++
                }
            }
        }
        parcel.writeStringArray(actionNameArray)
        parcel.writeIntArray(rowColArray)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Parcelable expects to
         * find it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<IconConfig> {
            override fun createFromParcel(parcel: Parcel): IconConfig {
                return IconConfig(parcel)
            }

            override fun newArray(size: Int): Array<IconConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
