package unnamed;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import com.bradador.ksjk.service.LocalService;
import com.bradador.ksjk.ui.ComplainActivity;
import com.bradador.ksjk.utils.CommonUtils;

/**
 * Opens the complaint screen when the device is shaken.
 */
public final class ShakeListener
  implements SensorEventListener
{
  final LocalService service;

  public ShakeListener(LocalService service)
  {
    this.service = service;
  }

  @Override
  public final void onSensorChanged(SensorEvent event)
  {
    // Acts only when isAppInForeground() returns true, the form is visible, the debounce check
    // passes and AppState.isActive is set.
    if (LocalService.isAppInForeground())
      if ((OrderFormState.shakeEnabled) && (!CommonUtils.isFastDoubleClick()) && (AppState.isActive))
      {
        float[] values = event.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        Log.i("TAG", "x轴方向的重力加速度" + x + "；y轴方向的重力加速度" + y + "；z轴方向的重力加速度" + z);
        // A shake is at least two axes exceeding the threshold at once
        if (((Math.abs(x) > 10.0F) && (Math.abs(y) > 10.0F)) || ((Math.abs(y) > 10.0F) && (Math.abs(z) > 10.0F)) || ((Math.abs(x) > 10.0F) && (Math.abs(z) > 10.0F)))
        {
          // Vibrates 200 ms on every detected shake, whether or not a screen is opened.
          LocalService.getVibrator(this.service).vibrate(200L);
          if (ComplainActivity.activeInstance == null)
          {
            LocalService hostService = this.service;
            LocalService.setSensitivity(hostService, 1 + LocalService.getSensitivity(hostService));
            Intent intent = new Intent();
            intent.setAction("com.bradador.ksjk.ui.ComplainActivity");
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a Service
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.service.startActivity(intent);
          }
          else if (!LocalService.isComplainActivityOnTop())
          {
            // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT. It brings the existing instance to the
            // front instead of creating a new one.
            Intent intent = new Intent();
            intent.setAction("com.bradador.ksjk.ui.ComplainActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            this.service.startActivity(intent);
          }
        }
      }
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }
}
