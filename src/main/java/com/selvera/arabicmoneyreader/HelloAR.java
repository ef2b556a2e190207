/*
 * Runs an augmented-reality pipeline that recognises image targets in back-camera frames and draws
 * the camera feed with a box over each tracked target. The constructor creates the callback
 * scheduler, and initialize() loads every target into one tracker and wires the frame graph.
 * start() and stop() drive the camera and trackers. render() must run on the GL thread: it drains
 * queued callbacks, draws the newest output frame, and reports each tracked target to the hosting
 * MainActivity according to StaticData.mode. The frame graph runs camera to throttler to fork; one
 * branch joins with the tracker output, the other feeds the tracker.
 */
package com.selvera.arabicmoneyreader;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import cn.easyar.Buffer;
import cn.easyar.CameraDevice;
import cn.easyar.CameraDeviceFocusMode;
import cn.easyar.CameraDeviceSelector;
import cn.easyar.CameraDeviceType;
import cn.easyar.CameraParameters;
import cn.easyar.DelayedCallbackScheduler;
import cn.easyar.FeedbackFrameFork;
import cn.easyar.FrameFilterResult;
import cn.easyar.FunctorOfVoidFromTargetAndBool;
import cn.easyar.Image;
import cn.easyar.ImageTarget;
import cn.easyar.ImageTracker;
import cn.easyar.ImageTrackerResult;
import cn.easyar.InputFrame;
import cn.easyar.InputFrameFork;
import cn.easyar.InputFrameThrottler;
import cn.easyar.InputFrameToFeedbackFrameAdapter;
import cn.easyar.InputFrameToOutputFrameAdapter;
import cn.easyar.Matrix44F;
import cn.easyar.OutputFrame;
import cn.easyar.OutputFrameBuffer;
import cn.easyar.OutputFrameFork;
import cn.easyar.OutputFrameJoin;
import cn.easyar.StorageType;
import cn.easyar.Target;
import cn.easyar.TargetInstance;
import cn.easyar.TargetStatus;
import cn.easyar.Vec2F;
import cn.easyar.Vec2I;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class HelloAR {

    /**
     * Opened on the back camera in initialize(); null before that and after dispose(), which is
     * why start(), stop() and the flash methods check it.
     */
    private CameraDevice camera;

    /**
     * Graph nodes connected once in initialize(). The throttler holds back new camera frames until
     * oFrameBuffer signals that it has been consumed.
     */
    private InputFrameThrottler throttler;
    private InputFrameFork inputFrameFork;
    private InputFrameToOutputFrameAdapter i2OAdapter;
    private InputFrameToFeedbackFrameAdapter i2FAdapter;
    private FeedbackFrameFork feedbackFrameFork;
    /**
     * Created with two inputs: slot 0 takes the plain camera frame and slot 1 the single tracker's
     * results. Adding another tracker to trackers means creating this join with more inputs.
     */
    private OutputFrameJoin join;
    private OutputFrameFork outputFrameFork;
    private OutputFrameBuffer oFrameBuffer;

    /**
     * Holds the one tracker added by initialize(); start, stop and dispose act on every entry.
     */
    private ArrayList<ImageTracker> trackers;
    ImageTracker tracker1;
    /**
     * Target-load callbacks are queued here rather than run on the tracker's thread. render()
     * drains them, so they run on the render thread only once rendering has begun.
     */
    private DelayedCallbackScheduler scheduler;

    private BGRenderer bgRenderer;
    private BoxRenderer boxRenderer;

    /**
     * Index of the camera frame last uploaded to bgRenderer; -1 forces the next frame to upload.
     */
    private int previousInputFrameIndex = -1;
    /**
     * Reused copy buffer for camera image bytes, reallocated only when the buffer size changes.
     */
    private byte[] imageBytes = null;
    Context context;
    /**
     * Builds a target from an asset image with scale 1.0 and loads it asynchronously. A null
     * target (for example an unreadable asset) is logged and skipped, so a failed load never stops
     * initialize().
     */
    private void loadFromImageMode1(ImageTracker tracker, String path, final String name){
        ImageTarget target = ImageTarget.createFromImageFile(path, StorageType.Assets, name, "", "",1.0f);
        if (target == null){
            Log.e("HelloAR", "target create failed or key is not correct");
            return;
        }
        // The status flag passed to the callback says whether loading succeeded. The
        // splash-closing check matches on the name alone, so it runs even when that load fails.
        tracker.loadTarget(target, scheduler, new FunctorOfVoidFromTargetAndBool() {
            @Override
            public void invoke(Target target, boolean status) {
                Log.i("HelloAR", String.format("load target (%b): %s (%d)", status, target.name(), target.runtimeID()));
                // the last target loaded signals that the splash can be closed
                if (name.equals("500_QAR_real_front_light")){
                    ((MainActivity)context).CloseSplash();
                }
            }
        });
    }


    /**
     * The scheduler must exist before initialize(), because every loadTarget call passes it.
     */
    public HelloAR(Context context) {
        this.context=context;
        scheduler = new DelayedCallbackScheduler();
        trackers = new ArrayList<ImageTracker>();
    }

    /**
     * Call when the GL context is new or was lost: the old renderers' GL objects are released, and
     * the frame index is reset so the fresh background renderer receives a texture on the next
     * frame.
     */
    public void recreate_context() {
        if (bgRenderer != null) {
            bgRenderer.dispose();
            bgRenderer = null;
        }
        if (boxRenderer != null) {
            boxRenderer.dispose();
            boxRenderer = null;
        }

        previousInputFrameIndex = -1;
        bgRenderer = new BGRenderer();
        boxRenderer = new BoxRenderer();
    }

    /**
     * Call once after construction. It returns false if the back camera cannot be opened; the
     * tracker is then never created and the graph is never connected.
     */
    public boolean initialize() {
        recreate_context();
        camera = CameraDeviceSelector.createCameraDevice(0);
        throttler = InputFrameThrottler.create();
        inputFrameFork = InputFrameFork.create(2);
        join = OutputFrameJoin.create(2);
        oFrameBuffer = OutputFrameBuffer.create();
        i2OAdapter = InputFrameToOutputFrameAdapter.create();
        i2FAdapter = InputFrameToFeedbackFrameAdapter.create();
        outputFrameFork = OutputFrameFork.create(2);

        // The &= form keeps status false once any step fails.
        boolean status = true;
        status &= camera.openWithPreferredType(CameraDeviceType.Back);
        // Size and focus mode are set before the open result is checked, so they are applied even
        // when opening failed.
        camera.setSize(new Vec2I(1280, 960));
        camera.setFocusMode(CameraDeviceFocusMode.Continousauto);
        if (!status) { return status; }

        // All targets below go into this single tracker, loaded in the order listed.
        tracker1 = ImageTracker.create();
        ImageTracker tracker = tracker1;
        loadFromImageMode1(tracker,"qatarinotes/one_back.jpeg", "one_back");
        loadFromImageMode1(tracker,"qatarinotes/one_front.jpeg", "one_front");
        loadFromImageMode1(tracker,"qatarinotes/one_back_new.jpeg", "one_back_new");
        loadFromImageMode1(tracker,"qatarinotes/one_front_new.jpg", "one_front_new");
        loadFromImageMode1(tracker,"qatarinotes/five_back.jpeg", "five_back");
        loadFromImageMode1(tracker,"qatarinotes/five_front.jpeg", "five_front");
        loadFromImageMode1(tracker,"qatarinotes/five_back_new.jpeg", "five_back_new");
        loadFromImageMode1(tracker,"qatarinotes/five_front_new.jpeg", "five_front_new");
        loadFromImageMode1(tracker,"qatarinotes/ten_back.jpeg", "ten_back");
        loadFromImageMode1(tracker,"qatarinotes/ten_front.jpeg", "ten_front");
        loadFromImageMode1(tracker,"qatarinotes/ten_back_new.jpeg", "ten_back_new");
        loadFromImageMode1(tracker,"qatarinotes/ten_front_new.jpeg", "ten_front_new");
        loadFromImageMode1(tracker,"qatarinotes/fifty_front.jpeg", "fifty_front");
        loadFromImageMode1(tracker,"qatarinotes/fifty_back.jpeg", "fifty_back");
        loadFromImageMode1(tracker,"qatarinotes/fifty_front_new.jpeg", "fifty_front_new");
        loadFromImageMode1(tracker,"qatarinotes/fifty_back_new.jpeg", "fifty_back_new");
        loadFromImageMode1(tracker,"qatarinotes/hundred_back.jpeg", "hundred_back");
        loadFromImageMode1(tracker,"qatarinotes/hundred_front.jpeg", "hundred_front");
        loadFromImageMode1(tracker,"qatarinotes/hundred_back_new.jpeg", "hundred_back_new");
        loadFromImageMode1(tracker,"qatarinotes/hundred_front_new.jpeg", "hundred_front_new");
        loadFromImageMode1(tracker,"qatarinotes/fiveh_back.jpeg", "fiveh_back");
        loadFromImageMode1(tracker,"qatarinotes/fiveh_front.jpeg", "fiveh_front");
        loadFromImageMode1(tracker,"qatarinotes/fiveh_back_new.jpeg", "fiveh_back_new");
        loadFromImageMode1(tracker,"qatarinotes/fiveh_front_new.jpeg", "fiveh_front_new");
        loadFromImageMode1(tracker,"qatarinotes/twoh_back_new.jpeg", "twoh_back_new");
        loadFromImageMode1(tracker,"qatarinotes/twoh_front_new.jpeg", "twoh_front_new");

        ///GBP
        loadFromImageMode1(tracker,"gbpnotes/gbpfive_back.jpg", "gbpfive_back");
        loadFromImageMode1(tracker,"gbpnotes/gbpfive_front.jpg", "gbpfive_front");
        loadFromImageMode1(tracker,"gbpnotes/gbpten_front.jpg", "gbpten_front");
        loadFromImageMode1(tracker,"gbpnotes/gbpten_back.jpg", "gbpten_back");
        loadFromImageMode1(tracker,"gbpnotes/gbptwenty_front.jpg", "gbptwenty_front");
        loadFromImageMode1(tracker,"gbpnotes/gbptwenty_back.jpg", "gbptwenty_back");
        loadFromImageMode1(tracker,"gbpnotes/gbpfifty_front.jpg", "gbpfifty_front");
        loadFromImageMode1(tracker,"gbpnotes/gbpfifty_back.jpg", "gbpfifty_back");
        ///USD
        loadFromImageMode1(tracker,"usdnotes/usdfifty_back.jpg", "usdfifty_back");
        loadFromImageMode1(tracker,"usdnotes/usdfifty_front.jpg", "usdfifty_front");
        loadFromImageMode1(tracker,"usdnotes/usdfive_back.jpg", "usdfive_back");
        loadFromImageMode1(tracker,"usdnotes/usdfive_front.jpg", "usdfive_front");
        loadFromImageMode1(tracker,"usdnotes/usdhundred_back.jpg", "usdhundred_back");
        loadFromImageMode1(tracker,"usdnotes/usdhundred_back_other.jpg", "usdhundred_back_other");
        loadFromImageMode1(tracker,"usdnotes/usdhundred_front.jpg", "usdhundred_front");
        loadFromImageMode1(tracker,"usdnotes/usdhundred_front_other.jpg", "usdhundred_front_other");
        loadFromImageMode1(tracker,"usdnotes/usdone_back.jpg", "usdone_back");
        loadFromImageMode1(tracker,"usdnotes/usdone_front.jpg", "usdone_front");
        loadFromImageMode1(tracker,"usdnotes/usdten_back.jpg", "usdten_back");
        loadFromImageMode1(tracker,"usdnotes/usdten_front.jpg", "usdten_front");
        loadFromImageMode1(tracker,"usdnotes/usdtwenty_back.jpg", "usdtwenty_back");
        loadFromImageMode1(tracker,"usdnotes/usdtwenty_front.jpg", "usdtwenty_front");

        ///GBP REAL
        loadFromImageMode1(tracker,"gbprealnotes/5_GBP_real.jpg", "5_GBP_real");
        loadFromImageMode1(tracker,"gbprealnotes/10_GBP_real.jpg", "10_GBP_real");
        loadFromImageMode1(tracker,"gbprealnotes/20_GBP_real.jpg", "20_GBP_real");
        loadFromImageMode1(tracker,"gbprealnotes/50_GBP_real.jpg", "50_GBP_real");
        ///QAR REAL (NEW OLD )
        loadFromImageMode1(tracker,"qarrealnotes/1_QAR_real.jpg", "1_QAR_real");
        loadFromImageMode1(tracker,"qarrealnotes/5_QAR_real.jpg", "5_QAR_real");
        loadFromImageMode1(tracker,"qarrealnotes/1_QAR_real_back_New.jpeg", "1_QAR_real_back_New");
        loadFromImageMode1(tracker,"qarrealnotes/1_QAR_real_front_New.jpeg", "1_QAR_real_front_New");
        loadFromImageMode1(tracker,"qarrealnotes/50_QAR_real_New_Back.jpeg", "50_QAR_real_New_Back");
        loadFromImageMode1(tracker,"qarrealnotes/50_QAR_real_New.jpeg", "50_QAR_real_New");

        ///QAR REAL NORMAL

        loadFromImageMode1(tracker,"qarrealnotes/5_QAR_real_Back.jpeg", "5_QAR_real_Back");
        loadFromImageMode1(tracker,"qarrealnotes/5_QAR_real_Front.jpeg", "5_QAR_real_Front");
        loadFromImageMode1(tracker,"qarrealnotes/10_QAR_real_Back.jpeg", "10_QAR_real_Back");
        loadFromImageMode1(tracker,"qarrealnotes/10_QAR_real_Front.jpeg", "10_QAR_real_Front");
        loadFromImageMode1(tracker,"qarrealnotes/100_QAR_real_Back.jpeg", "100_QAR_real_Back");
        loadFromImageMode1(tracker,"qarrealnotes/100_QAR_real_Front.jpeg", "100_QAR_real_Front");
        loadFromImageMode1(tracker,"qarrealnotes/200_QAR_real_Back.jpeg", "200_QAR_real_Back");
        loadFromImageMode1(tracker,"qarrealnotes/200_QAR_real_Front.jpeg", "200_QAR_real_Front");
        loadFromImageMode1(tracker,"qarrealnotes/500_QAR_real_Back.jpeg", "500_QAR_real_Back");
        loadFromImageMode1(tracker,"qarrealnotes/500_QAR_real_Front.jpeg", "500_QAR_real_Front");
        ////QAR light

        loadFromImageMode1(tracker,"qarrealnotes/5_QAR_real_back_light.jpeg", "5_QAR_real_back_light");
        loadFromImageMode1(tracker,"qarrealnotes/5_QAR_real_front_light.jpeg", "5_QAR_real_front_light");
        loadFromImageMode1(tracker,"qarrealnotes/10_QAR_real_back_light.jpeg", "10_QAR_real_back_light");
        loadFromImageMode1(tracker,"qarrealnotes/10_QAR_real_front_light.jpeg", "10_QAR_real_front_light");
        loadFromImageMode1(tracker,"qarrealnotes/100_QAR_real_back_light.jpeg", "100_QAR_real_back_light");
        loadFromImageMode1(tracker,"qarrealnotes/100_QAR_real_front_light.jpeg", "100_QAR_real_front_light");
        loadFromImageMode1(tracker,"qarrealnotes/200_QAR_real_back_light.jpeg", "200_QAR_real_back_light");
        loadFromImageMode1(tracker,"qarrealnotes/200_QAR_real_front_light.jpeg", "200_QAR_real_front_light");
        loadFromImageMode1(tracker,"qarrealnotes/500_QAR_real_back_light.jpeg", "500_QAR_real_back_light");
        loadFromImageMode1(tracker,"qarrealnotes/500_QAR_real_front_light.jpeg", "500_QAR_real_front_light");

        // Only one tracker is ever added here, which matches the two-input join created above.
        trackers.add(tracker);
        // One fork output per tracker, so each tracker receives every feedback frame.
        feedbackFrameFork = FeedbackFrameFork.create(trackers.size());

        camera.inputFrameSource().connect(throttler.input());
        throttler.output().connect(inputFrameFork.input());
        // Fork output 0 carries the raw frame to join slot 0, so each joined output still holds
        // the camera image even when the tracker finds nothing.
        inputFrameFork.output(0).connect(i2OAdapter.input());
        i2OAdapter.output().connect(join.input(0));
        inputFrameFork.output(1).connect(i2FAdapter.input());
        i2FAdapter.output().connect(feedbackFrameFork.input());
        int count = 0;
        int bufferRequirement = 0;
        // Tracker n is connected to join slot n+1, because slot 0 is already taken by the camera
        // frame.
        for (ImageTracker it : trackers) {
            feedbackFrameFork.output(count).connect(it.feedbackFrameSink());
            it.outputFrameSource().connect(join.input(count + 1));
            bufferRequirement += it.bufferRequirement();
            count += 1;
        }
        join.output().connect(outputFrameFork.input());
        outputFrameFork.output(0).connect(oFrameBuffer.input());
        // A copy of each joined output goes back to the feedback adapter's side input. The tracker
        // therefore receives the previous result together with the next frame.
        outputFrameFork.output(1).connect(i2FAdapter.sideInput());
        // Closes the loop: the throttler releases a new frame only after the buffer reports that
        // one was taken.
        oFrameBuffer.signalOutput().connect(throttler.signalInput());
        // The camera must own enough buffers for every node that can hold a frame at once, plus 2
        // spare. If any node lacks a buffer, frames stall.
        this.camera.setBufferCapacity(throttler.bufferRequirement() + i2FAdapter.bufferRequirement() + oFrameBuffer.bufferRequirement() + bufferRequirement + 2);
        return status;
    }

    /**
     * Restarts the camera and all trackers; stop() runs before start().
     */
    public void modeOne(){
        stop();
        start();
    }
    /**
     * Releases the trackers, renderers, camera and scheduler, and nulls each one so a repeated
     * call skips them.
     */
    public void dispose() {
        for (ImageTracker tracker : trackers) {
            tracker.dispose();
        }
        trackers.clear();

        if (bgRenderer != null) {
            bgRenderer.dispose();
            bgRenderer = null;
        }
        if (boxRenderer != null) {
            boxRenderer.dispose();
            boxRenderer = null;
        }
        if (camera != null) {
            camera.dispose();
            camera = null;
        }
        if (scheduler != null) {
            scheduler.dispose();
            scheduler = null;
        }
    }

    /**
     * Pauses recognition only; the camera keeps running, so the background still updates in
     * render().
     */
    public  boolean Restart_Stop(){
        for (ImageTracker tracker : trackers) {
            tracker.stop();
        }
        return true;

    }
    /**
     * An exception from a tracker's start is printed and swallowed. The returned status then
     * reflects only the trackers started before it.
     */
    public  boolean Restart_start(){
        boolean status = true;
        try {
            for (ImageTracker tracker : trackers) {
                status &= tracker.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Trackers are still started when the camera is null, but the result is false. The camera
     * start result and every tracker result are ANDed together.
     */
    public boolean start() {
        boolean status = true;
        if (camera != null) {
            status &= camera.start();
        } else {
            status = false;
        }
        for (ImageTracker tracker : trackers) {
            status &= tracker.start();
        }
        return status;
    }

    public void stop() {
        if (camera != null) {
            camera.stop();
        }
        for (ImageTracker tracker : trackers) {
            tracker.stop();
        }
    }

    /**
     * Each call draws the most recent output frame. peek() can return the same frame on later
     * calls, so the mode callbacks below can fire many times for one camera frame and for one
     * target.
     */
    public void render(int frameSize_width, int frameSize_height, int screenRotation) {
        while (scheduler.runOne());
        GLES20.glViewport(0, 0, frameSize_width, frameSize_height);
        GLES20.glClearColor(0.0f,0.0f,0.0f,1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);


        OutputFrame oFrame = oFrameBuffer.peek();
        // When no frame is available yet (for example just after start), the call only clears the
        // screen.
        if (oFrame == null) { return; }
        InputFrame inputFrame = oFrame.inputFrame();
        if (inputFrame == null) { oFrame.dispose(); return; }
        CameraParameters cameraParameters = inputFrame.cameraParameters();
        if (cameraParameters == null) { oFrame.dispose(); inputFrame.dispose(); return; }
        float frameDrawAspectRatio = ((float)frameSize_width) / frameSize_height;
        // This projection is for the background quad. It is replaced below by a 3D perspective
        // projection for the boxes.
        Matrix44F projection = cameraParameters.imageProjection(frameDrawAspectRatio, screenRotation, true, false);
        Image image = inputFrame.image();
        try {
            // Uploads the camera image only when the frame index changes, so repeated peeks of one
            // frame reuse the texture already on the GPU.
            if (inputFrame.index() != previousInputFrameIndex) {
                Buffer buffer = image.buffer();
                try {
                    if (imageBytes == null || imageBytes.length != buffer.size()) {
                        imageBytes = new byte[buffer.size()];
                    }
                    buffer.copyToByteArray(imageBytes);
                    bgRenderer.upload(image.format(), image.width(), image.height(), ByteBuffer.wrap(imageBytes));
                } finally {
                    buffer.dispose();
                }
                previousInputFrameIndex = inputFrame.index();
            }
            bgRenderer.render(projection);

            // Near plane 0.01 and far plane 1000, in the same units as the target scale.
            projection = cameraParameters.projection(0.01f, 1000.f, frameDrawAspectRatio, screenRotation, true, false);
            // Each joined frame carries one result per tracker, in join-slot order.
            for (FrameFilterResult result : oFrame.results()) {
                ImageTrackerResult r = (ImageTrackerResult)(result);
                if (r != null) {

                    for (TargetInstance targetInstance : r.targetInstances()) {

                        // Only instances with status Tracked trigger a callback and a box.
                        if(targetInstance.status() == TargetStatus.Tracked){
                            Target target = targetInstance.target();
                            ImageTarget imagetarget = target instanceof ImageTarget ? (ImageTarget)(target) : null;
                            if (imagetarget == null) { continue; }

                                // Mode 2 reports the name and runtime ID only while
                                // MainActivity.countingCheck is true. Mode 4 calls
                                // callToastMode1New, and every other mode value calls
                                // callToastMode1.
                                if (StaticData.mode == 2) {
                                    Log.e("hello mode 2", ">>>>>>>>>>>>");
                                    Log.e("hello mode 2", String.valueOf(MainActivity.countingCheck));
                                    if(MainActivity.countingCheck){
                                        ((MainActivity) context).callToastMode2(imagetarget.name(), imagetarget.runtimeID());
                                        Log.e("targetInstance", imagetarget.name());
                                    }
                                } else if(StaticData.mode == 4){
                                    Log.e("hello mode 4", ">>>>>>>>>>>>");
                                    Log.e("targetName", imagetarget.name() );
                                    Log.e("targetInstance", "" + imagetarget.runtimeID() );
                                     ((MainActivity) context).callToastMode1New(imagetarget.name());
                                }
                                else{
                                    Log.e("hello mode 1&3", ">>>>>>>>>>>>");
                                    ((MainActivity) context).callToastMode1(imagetarget.name());
                                    Log.e("targetInstance", imagetarget.name());
                                }
                            ArrayList<Image> images = imagetarget.images();
                            Image img = images.get(0);
                            float scale = imagetarget.scale();
                            // The box is scale units wide, and its height keeps the target image's
                            // aspect ratio. For example, scale 1.0 with an 800×400 image gives a
                            // 1.0 × 0.5 box.
                            Vec2F size = new Vec2F(scale, scale * img.height() / img.width());
                                boxRenderer.render(projection, targetInstance.pose(), size);

                            // The list from images() is disposed here after the size has been
                            // read.
                            for(Image it : images) {
                                it.dispose();
                            }
                        }
                    }
                    r.dispose();

                } else {
                    // When a result slot is null, countingCheck is set to true.
                    MainActivity.countingCheck = true;
                }
            }
        } finally {
            inputFrame.dispose();
            oFrame.dispose();
            if (cameraParameters != null) { cameraParameters.dispose(); }
            image.dispose();
        }
    }
    public  void  FlashOff(){

        if(camera!= null)
            camera.setFlashTorchMode(false);
    }

    /**
     * If enabling the torch throws with the message "setParameters failed", the flash request is
     * handed to MainActivity.frontCamFlash(); any other exception is dropped.
     */
    public void FlashOn() {
        try {
            if(camera!=null)
                camera.setFlashTorchMode(true);
        } catch(Exception e) {
            if(e.getMessage().equals("setParameters failed")) {
                ((MainActivity) context).frontCamFlash();
            }
        }
    }
}
