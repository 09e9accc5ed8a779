/*
 * Drives a compass screen that turns a north arrow and a qibla arrow from heading updates, or from
 * a one-time manual alignment when the device has no sensor. R inflates the layout, creates the
 * sensor helper and view model, and subscribes to location updates that set hasLocation and the
 * qibla bearing azimuth. e0 and a0 register and unregister the sensor listener. Heading and
 * accuracy callbacks animate both arrows and swap icons, while updateWarningState and
 * setAlignedState choose the prompts and arrow images from hasLocation, sensor presence and
 * manualAlign. binding and sensorHelper are set in R and dereferenced elsewhere without null
 * checks, so R must run first.
 */
package app.compass;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import b.o.u;

import app.calc.CompassSensor;
import app.calc.SensorListener;
import app.compass.databinding.CompassBinding;
import app.compass.model.CompassViewModel;

public class CompassFragment extends b.m.b.m implements SensorListener {

    /**
     * Qibla bearing taken from the location data, in degrees. The heading callback's parameter
     * shadows it, so that method reaches the field through this.azimuth.
     */
    public Float azimuth = 0.0f; //degree
    /**
     * Set only by the location observer. While false, heading updates and accuracy icon changes
     * are ignored.
     */
    public boolean hasLocation = false;
    /**
     * Becomes true when the align button is pressed and is never reset in this class. It decides
     * whether e0 and a0 touch the manual-alignment views.
     */
    public boolean manualAlign = false;
    public CompassSensor sensorHelper = null;
    public CompassViewModel viewModel;
    public CompassBinding binding;
    /**
     * Last accuracy reported by the sensor. It is reapplied to the icon when the device is level
     * again after a tilt, because a tilt forces the low-accuracy icon.
     */
    public int lastAccuracy = SensorManager.SENSOR_STATUS_ACCURACY_LOW;
    /**
     * Angle the north arrow was last animated to, which is the negated heading. The next animation
     * starts from it, so the arrows turn from their drawn angle instead of snapping back to zero.
     */
    public Float currentRotation = 0.0f;

    public CompassFragment() {
    }

    @Override
    public View R(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(net.zenvilio.kaaabacompass.R.layout.fragment_compass_frgmt, container, false);
        // The binding holds every view that the UI updates below touch.
        binding = CompassBinding.bind(rootView);

        // Create Sensor helper
        sensorHelper = new CompassSensor(p0());
        // The listener is added only when the sensor exists. Without it no headings arrive, and
        // the direction comes from manual alignment instead.
        if(sensorHelper.hasSensor())sensorHelper.addListener( this);

        viewModel = new u(p0()).a(CompassViewModel.class);
        // Runs on every location change. A null or unknown location clears hasLocation, so the
        // warnings come back even after a location was known.
        viewModel.getLocation().e(D(), locationDto -> {
            if (locationDto != null && locationDto.isKnown()){
                hasLocation = true;
                azimuth = locationDto.getAzimuth();
                updateWarningState();
            }
            else{
                hasLocation = false;
                updateWarningState();
            }
        });

        // Sets the first prompts before any location value is delivered.
        updateWarningState();
        binding.btnToNorth.setOnClickListener(alignClickListener);
        return rootView;
    }

    @Override
    public void i0(View view, Bundle savedInstanceState) {
        super.i0(view, savedInstanceState);

    }

    @Override
    public void O(Bundle savedInstanceState) {
        super.O(savedInstanceState);
    }

    @Override
    public void g0() {
        // Always call the superclass first
        super.g0();
    }

    @Override
    public void e0() {
        // Always call the superclass first
        super.e0();

        // Register sensor events
        if(sensorHelper.hasSensor()){ // rotation vector sensor
            // Paired with unregister in a0, so sensor callbacks flow only between these two calls.
            sensorHelper.register();
        }
        else if(!manualAlign) { //device has no rotation vector sensor
            // manual alignment is needed to get the direction
            updateWarningState();
       }
        else if(azimuth !=0) { // device has no rotation sensor BUT manual alignment has already been done
            // then rotate Qibla accordingly
            RotateAnimation qiblaRotation = new RotateAnimation(0, azimuth,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            // A 1 ms fill-after animation sets the qibla arrow to its stored angle almost at once,
            // restoring the earlier manual alignment. An azimuth of exactly 0 skips this branch.
            qiblaRotation.setDuration(1);
            qiblaRotation.setFillAfter(true);
            binding.imgQiblaArrow.startAnimation(qiblaRotation);

        }
    }

    @Override
    public void a0() {
        // Always call the superclass first
        super.a0();

        // unregister from sensor events if it has been registered
        if(sensorHelper.hasSensor()){
            sensorHelper.unregister();
        }
        else if(!manualAlign) { // device has no rotation sensor
            //clear manual alignment animations
            binding.imgToNorth.clearAnimation();
            binding.imgToNorth2.clearAnimation();
        }
    }

    public Animation fadeAnimation;
    /**
     * Treats the device's current physical pointing as north. It stops the blinking hints, hides
     * the button and prompt, and turns the qibla arrow from the image's zero to azimuth degrees
     * around its center. Example: an azimuth of 118 turns the arrow 118 degrees clockwise over 1.3
     * s.
     */
    public final View.OnClickListener alignClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            binding.imgToNorth.clearAnimation();
            binding.imgToNorth2.clearAnimation();

            binding.btnToNorth.setVisibility(View.INVISIBLE);
            binding.txtToNorth.setVisibility(View.INVISIBLE);
            // rotate the qibla arrow if location is known
            if (hasLocation) {
                RotateAnimation qiblaRotation = new RotateAnimation(0, azimuth,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                qiblaRotation.setDuration(1300);
                qiblaRotation.setFillAfter(true);
                qiblaRotation.setInterpolator(new LinearInterpolator());

                binding.imgQiblaArrow.startAnimation(qiblaRotation);

            }
            // Shows the aligned icons only when hasLocation is true. Otherwise setAlignedState
            // falls back to the plain icons.
            setAlignedState(true);

            // Set after the UI changes. From then on, e0 restores the arrow and a0 leaves the hint
            // images alone.
            manualAlign = true;
        }
    };

    @Override
    public void onAccuracyChanged(int accuracy) {
        // Stored even while hasLocation is false, so the right icon can be shown later.
        lastAccuracy = accuracy;
        updateCompassImage(accuracy);
    }

    @Override
    public void onHeadingChanged(float azimuth) {
        // Without a location there is no qibla offset. Headings are dropped and currentRotation
        // stays unchanged.
        if(!hasLocation) return;
        // While tilted, the low-accuracy icon overrides lastAccuracy and both arrows keep their
        // last fill-after angles. currentRotation is not updated, so the next level reading
        // animates from the last drawn angle.
        if(sensorHelper.isTilted) {
            setAlignedState(false);
            updateCompassImage(SensorManager.SENSOR_STATUS_ACCURACY_LOW);

            binding.txtToNorthWarning.setText(B(net.zenvilio.kaaabacompass.R.string.puthorizontally));
            binding.txtToNorthWarning.setVisibility(View.VISIBLE);
            // if phone is tilted, leave qibla and north arrows untouched
            return;
        }

        setAlignedState(true);
        updateCompassImage(lastAccuracy);
        binding.txtToNorthWarning.setVisibility(View.INVISIBLE);

        // Both arrows turn by the same change in heading, with the qibla arrow offset by
        // this.azimuth. Example: with a qibla bearing of 118, a previous rotation of -30 and a new
        // heading of 40, the qibla arrow goes from 88 to 78 and the north arrow from -30 to -40.
        RotateAnimation qiblaRotation = new RotateAnimation(currentRotation + this.azimuth, -azimuth + this.azimuth,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        qiblaRotation.setDuration(1000);
        qiblaRotation.setFillAfter(true);
        qiblaRotation.setInterpolator(new LinearInterpolator());

        binding.imgQiblaArrow.startAnimation(qiblaRotation);


        RotateAnimation northRotation = new RotateAnimation(currentRotation, -azimuth,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        northRotation.setDuration(1000);
        northRotation.setInterpolator(new LinearInterpolator());
        northRotation.setFillAfter(true);

        binding.imgNorthArrow.startAnimation(northRotation);
        // Must stay after both animations, because the qibla start angle still needs the old
        // value.
        currentRotation = -azimuth;
    }

    /**
     * Maps a sensor accuracy constant to a calibration icon. It does nothing while no location is
     * known, so the view keeps whatever it showed.
     */
    public final void updateCompassImage(int accuracy){
        if(!hasLocation) return;
        switch(accuracy){
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                binding.imgAccuracy.setImageResource(net.zenvilio.kaaabacompass.R.drawable.ic_uncal);
                break;
            // Any value outside low..high leaves the image unchanged.
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                binding.imgAccuracy.setImageResource(net.zenvilio.kaaabacompass.R.drawable.ic_calib);
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                binding.imgAccuracy.setImageResource(net.zenvilio.kaaabacompass.R.drawable.ic_cal);
                break;

            default:break;
        }
    }

    /**
     * Any call made while hasLocation is false yields the plain icons, whatever the argument.
     */
    public final void setAlignedState(boolean aligned){
        if(aligned && hasLocation){
            binding.imgNorthArrow.setImageResource(net.zenvilio.kaaabacompass.R.drawable.ic_arrownorth);
            binding.imgQiblaArrow.setImageResource(net.zenvilio.kaaabacompass.R.drawable.ic_arrowqibla);
        }
        else{
            binding.imgNorthArrow.setImageResource(net.zenvilio.kaaabacompass.R.drawable.ic_north);
            binding.imgQiblaArrow.setImageResource(net.zenvilio.kaaabacompass.R.drawable.ic_qibla);
        }
    }

    /**
     * The alignment prompt appears only when a location is known and there is no sensor. With both
     * a sensor and a location, only the no-location message is hidden.
     */
    public final void updateWarningState(){
        // Without a sensor, the accuracy icon and the tilt warning have no source, so both are
        // hidden on every call.
        if(!sensorHelper.hasSensor()) { // hide sensor status image
            binding.imgAccuracy.setVisibility(View.INVISIBLE);
            binding.txtToNorthWarning.setVisibility(View.INVISIBLE);
        }
        if(hasLocation) {
            binding.txtToNorth.setVisibility(View.INVISIBLE);
            if(!sensorHelper.hasSensor()) {
                binding.imgToNorth.setVisibility(View.VISIBLE);
                binding.imgToNorth2.setVisibility(View.VISIBLE);

                binding.imgNorthArrow.setImageResource(net.zenvilio.kaaabacompass.R.drawable.ic_north);
                binding.imgQiblaArrow.setImageResource(net.zenvilio.kaaabacompass.R.drawable.ic_qibla);

                binding.txtToNorth.setBackgroundResource(net.zenvilio.kaaabacompass.R.color.warning);
                binding.txtToNorth.setText(p0().getString(net.zenvilio.kaaabacompass.R.string.toNorthinstruct));

                // Each call in this state starts a new 800 ms fade that repeats forever. It runs
                // until the align button, or a0 before alignment, clears the two hint images.
                fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
                fadeAnimation.setDuration(800);
                fadeAnimation.setInterpolator(new LinearInterpolator());
                fadeAnimation.setRepeatCount(Animation.INFINITE);
                fadeAnimation.setRepeatMode(Animation.RESTART);
                binding.imgToNorth.startAnimation(fadeAnimation);
                binding.imgToNorth2.startAnimation(fadeAnimation);

                binding.btnToNorth.setVisibility(View.VISIBLE);
                binding.lytToNorth.setVisibility(View.VISIBLE);
                binding.txtToNorth.setVisibility(View.VISIBLE);
            }
        }
        else{// no location
            // With no location, the manual hints are hidden, the arrows are reset to plain icons,
            // and the prompt explains that the location is missing. The tilt warning text changes
            // but its visibility is left as it was.
            binding.imgToNorth.setVisibility(View.INVISIBLE);
            binding.imgToNorth2.setVisibility(View.INVISIBLE);
            binding.lytToNorth.setVisibility(View.INVISIBLE);
            binding.imgNorthArrow.setImageResource(net.zenvilio.kaaabacompass.R.drawable.ic_north);
            binding.imgQiblaArrow.setImageResource(net.zenvilio.kaaabacompass.R.drawable.ic_qibla);
            binding.txtToNorth.setBackgroundResource(net.zenvilio.kaaabacompass.R.color.alert);

            binding.txtToNorth.setVisibility(View.VISIBLE);
            binding.txtToNorth.setText(p0().getString(net.zenvilio.kaaabacompass.R.string.notinitLocation)+ "\n"+
                    p0().getString(net.zenvilio.kaaabacompass.R.string.notinitLocationAction));
            binding.txtToNorthWarning.setText(p0().getString(net.zenvilio.kaaabacompass.R.string.unknownLocation));
        }

    }
}
