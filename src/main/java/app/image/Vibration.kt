/*
 * Vibrates the device once through the system Vibrator obtained from the application context.
 */
package app.image

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.bus.AppConfig

object Vibration
{
    private var lastVibrationTime:Long = -1

    fun vibrate(durationMillis:Long, amplitude: Int = -1)
    {
        val vibrator : Vibrator = AppConfig.appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // From API 26, a one-shot VibrationEffect carries the amplitude, and -1 selects the
        // default. Older versions ignore the amplitude.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            vibrator.vibrate(VibrationEffect.createOneShot(durationMillis, amplitude))
        }
        else
        {
            vibrator.vibrate(durationMillis)
        }
    }


}
