/*
 * Inflates url_input_view into this layout and wires its children. Every edit of the text field
 * shows or hides the clear button and is passed on as a string to textChangeListener. The clear
 * button empties the field, and the paste button calls pasteClickListener. Child views are found
 * by id once and kept in childrenCache.
 */
package com.video.downloader.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.all.social.video.downloader.R
import java.util.HashMap
import unnamed.ConsentCallbackInvoker
import unnamed.ConsentResultCallback

@Suppress("UnusedDeclaration")
class URLInputView constructor(c: Context, attrs: AttributeSet) :
    ConstraintLayout(c, attrs), View.OnClickListener, TextWatcher {

    var childrenCache: HashMap<Int, View?>? = null

    var pasteClickListener: ConsentCallbackInvoker? = null
    var textChangeListener: ConsentResultCallback? = null

    init {
        View.inflate(c, R.layout.url_input_view, this)

        getCachedView(R.id.btnClearInput)?.setOnClickListener(this)
        (getCachedView(R.id.etInputUrl) as EditText?)?.addTextChangedListener(this)
        getCachedView(R.id.btnPaste)?.setOnClickListener(this)
    }

    /**
     * Creates the map on first use; an id that finds no view is stored as null and searched again
     * on the next call.
     */
    fun getCachedView(viewId: Int): View? {
        if (childrenCache == null) {
            childrenCache = HashMap()
        }
        var view = childrenCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            childrenCache!![viewId] = view
        }
        return view
    }

    /**
     * The cast is not null-safe, so the layout must contain etInputUrl.
     */
    fun getText(): String {
        return (getCachedView(R.id.etInputUrl) as EditText).text.toString()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Emptying the field runs afterTextChanged, which hides this button and sends an empty
            // string to textChangeListener.
            R.id.btnClearInput -> {
                (getCachedView(R.id.etInputUrl) as EditText?)?.setText("")
            }
            R.id.btnPaste -> pasteClickListener?.invoke()
        }
    }

    fun setOnPasteClickListener(listener: ConsentCallbackInvoker?) {
        this.pasteClickListener = listener
    }

    fun setOnTextChangeListener(listener: ConsentResultCallback?) {
        this.textChangeListener = listener
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    /**
     * Runs for every edit, including setText calls made from code.
     */
    override fun afterTextChanged(editable: Editable?) {
        editable?.let {
            if (editable.isNotEmpty()) (getCachedView(R.id.btnClearInput))?.visibility = View.VISIBLE
            else (getCachedView(R.id.btnClearInput))?.visibility = View.GONE
            textChangeListener?.invoke(editable.toString())
        }
    }

    fun setText(text: String) {
        (getCachedView(R.id.etInputUrl) as EditText).let {
            it.setText(text)
            // Puts the cursor after the new text, e.g. at 3 for "abc"; the setText before it has
            // already triggered afterTextChanged.
            it.setSelection(it.text.length)
        }
    }

    fun setTextColor(color: Int) {
        (getCachedView(R.id.etInputUrl) as EditText).setTextColor(color)
    }
}
