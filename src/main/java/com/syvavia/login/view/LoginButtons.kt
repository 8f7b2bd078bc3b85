package com.syvavia.login.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

// The sign-in screen's single sign-on buttons; their layout gives their text.

class GoogleLoginButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)

class TrueLoginButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)

class OneLoginButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)
