package id.co.drateria

import androidx.appcompat.app.AppCompatActivity

/**
 * Shared base of the lender registration activities.
 */
open class BaseCompatActivity : AppCompatActivity()
