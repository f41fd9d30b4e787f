package com.ellalia.android.adapters

import androidx.databinding.ViewDataBinding

/**
 * A BaseViewHolder over a data binding's root view; subclasses fill the binding in onBind.
 */
abstract class BindingBaseViewHolder(binding: ViewDataBinding) : BaseViewHolder(binding.root)
