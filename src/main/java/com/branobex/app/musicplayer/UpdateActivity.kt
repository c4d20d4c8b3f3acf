/*
 * Shows a screen with an update button that opens the app's store listing. It tries the market:
 * link in the Play Store app first. If no activity can handle that link, it opens the web listing
 * instead.
 */
package com.branobex.app.musicplayer

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import by.kirich1409.viewbindingdelegate.viewBinding

import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.ActivityUpdateBinding

class UpdateActivity : AppCompatActivity(R.layout.activity_update) {

    private val binding: ActivityUpdateBinding by viewBinding(ActivityUpdateBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.btnUpdate.setOnClickListener {
            openApp()
        }
    }

    private fun openApp() {
        val packageName = "com.branobex.android.app.musicplayer"
        val appLink = "https://play.google.com/store/apps/details?id=$packageName"

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        // Pinning the package to the Play Store app stops other market: handlers from being
        // picked. If that app is missing, startActivity throws ActivityNotFoundException and the
        // web fallback runs.
        intent.setPackage("com.android.vending")

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No Play Store app installed, fall back to the web page
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(appLink)
                )
            )
        } catch (e: Exception) {
            // Any other failure, such as a SecurityException, is only printed, and the click has
            // no further effect.
            e.printStackTrace()
        }
    }



}
