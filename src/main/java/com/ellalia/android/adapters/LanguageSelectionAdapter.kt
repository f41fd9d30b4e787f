/*
 * Shows a list of LanguageObject rows in a RecyclerView, each row bound to its language through
 * data binding and forced to one shared height. Tapping a row passes its position and that
 * language's tutorial list to a listener the caller supplies. submitList swaps the whole list and
 * redraws every row. The height is read when a row is bound, and the listener is read when a row
 * is tapped. A companion object holds a fixed list of three sample languages.
 */
package com.ellalia.android.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellalia.android.databinding.ListItemLanguageSelectionBinding
import com.ellalia.android.model.nps.LanguageObject
import com.ellalia.android.model.nps.Tutorial

class LanguageSelectionAdapter(private var list:List<LanguageObject> = emptyList()):RecyclerView.Adapter<BaseViewHolder>() {

    private var height = 0
    /**
     * The stored height is applied to each row when it is bound, so rows already on screen keep
     * their old height until they are bound again.
     */
    fun setHeight(height: Int){
        this.height = height
    }
    /**
     * Gets the tapped position and the language's tutorial list, which may be null; while this is
     * null, taps do nothing.
     */
    private var mListener : ((Int, ArrayList<Tutorial>?)-> Unit)? = null

    fun setListener(listener :((Int, ArrayList<Tutorial>?)-> Unit)?){
        mListener = listener
    }

    private val selectedLanguage: Map<String, String> = HashMap<String,String>()

    /**
     * Keeps the caller's list reference instead of copying it, and redraws all rows without
     * diffing.
     */
    fun submitList(list: List<LanguageObject>){
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ListItemLanguageSelectionBinding.inflate(layoutInflater, parent, false)
        return LanguageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class LanguageViewHolder(val binding: ListItemLanguageSelectionBinding): BaseViewHolder(binding.root){
        override fun onBind(position: Int) {


            // This is the position at bind time; the click lambda below captures it instead of
            // reading the holder's current position.
            val language = list[position]

            val layoutParams = binding.parent.layoutParams
            layoutParams.height = height
            binding.parent.layoutParams = layoutParams

            binding.language = language

            binding.root.setOnClickListener {
                mListener?.invoke(position, language.tutorial)
            }
        }

    }

    companion object{
        /**
         * Tamil has two tutorial entries and Hindi and English have one each; all three use the
         * same link value.
         */
        val LANGUAGE_LIST = listOf<LanguageObject>(
            LanguageObject(
                "Tamil",
                "",
                arrayListOf(
                    Tutorial(
                        serial = 1,
                        link = "GODAlxW5Pes",
                    ),
                    Tutorial(
                        serial = 2,
                        link = "GODAlxW5Pes",
                    )
                )
            ),
            LanguageObject(
                "Hindi",
                "",
                arrayListOf(
                    Tutorial(
                        serial = 1,
                        link = "GODAlxW5Pes",
                    )
                )
            ),
            LanguageObject(
                "English",
                "",
                arrayListOf(
                    Tutorial(
                        serial = 1,
                        link = "GODAlxW5Pes",
                    )
                )
            )
        )
    }

}
