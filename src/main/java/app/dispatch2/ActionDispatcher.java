/*
 * One class serves many callback interfaces, and the kind fixed at construction decides what each
 * interface method does, so one instance means different things depending on which method a caller
 * invokes. Some methods branch on kind and others ignore it. invoke holds most of the logic: it
 * forwards audio-sink events to a renderer's dispatcher handler, but only for events that match
 * the sink's current output. No state is kept between calls except the kind.
 */
package app.dispatch2;

import binding.BindingContext;

import buffers.BufferResult;
import buffers.BufferSource;

import camera.CameraComponent;
import camera.OptionKey;
import camera.OptionKeys;
import camera.SurfaceRequestInfo;
import camera.SurfaceSupplier;

import concurrency.ExecutorProvider;

import configurable.ConfigurableReader;

import events.AudioEventDispatcher;

import extract.StreamReader;
import extract.StreamReaderFactory;

import fallback.FallbackReader;

import filters.IntFilter;

import fixed.FixedReader;

import holders.ReleasableHolder;

import listeners.PlaybackListener;

import mapping.Mapper;

import selection.SelectionController;

import settings.SettingsStore;

import sink.SinkListener;

import streams.StreamConsumer;
import streams.StreamOperation;
import streams.StreamResolver;

import surfaces.SurfaceReleaser;

import timeouts.OperationTimeoutException;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RendererBase;
import androidx.media3.exoplayer.audio.AudioCapabilitiesListener;
import androidx.media3.exoplayer.audio.AudioEventDelivery;
import androidx.media3.exoplayer.audio.AudioOutputCallback;
import androidx.media3.exoplayer.audio.AudioOutputReleasedException;
import androidx.media3.exoplayer.audio.AudioSinkConfiguration;
import androidx.media3.exoplayer.audio.AudioSinkState;
import androidx.media3.exoplayer.audio.CodecAudioRenderer;
import androidx.transition.Transition;
import androidx.transition.TransitionNotification;
import androidx.media3.common.util.Util;

import com.google.common.base.Preconditions;

import io.flutter.util.ViewUtils;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.ExecutorService;

// One class for several callback interfaces; the kind picks the behaviour of each method.
public final class ActionDispatcher implements androidx.media3.common.util.Consumer, ViewUtils.ViewVisitor, Mapper,
        StreamReaderFactory, StreamConsumer, StreamOperation, SurfaceSupplier, StreamResolver, IntFilter, ListenerSet.Event, TransitionNotification {
    /**
     * Set once by a constructor; the two-argument and camera constructors fix it at 3 and 7 and
     * ignore their arguments.
     */
    public final int kind;

    public ActionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSurfaceRequested(SurfaceRequestInfo request) {
        // The texture is created with name 0 and then detached, so it reaches the consumer unbound
        // to any GL context, with its default buffer size set to the requested resolution.
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
        texture.detachFromGLContext();
        Surface surface = new Surface(texture);
        // The releaser receives both the surface and the texture and is passed along with the
        // default executor.
        request.supplySurface(surface, ExecutorProvider.defaultExecutor(), new SurfaceReleaser(0, surface, texture));
    }

    @Override
    public final void accept(Object resource) {
        // Every throwable from the branches, including a ClassCastException from a wrong resource
        // type, reaches the catch and is rethrown unchanged.
        try {
            switch (this.kind) {
                case 1:
                    ((ReleasableHolder) resource).target.release();
                    return;
                case 2:
                    ((ExecutorService) resource).shutdown();
                    return;
                case 13:
                    // Always fails; %,d groups digits by the default locale, so an English locale
                    // gives "Cannot read more than 2,147,483,647 into a byte array".
                    BufferSource source = (BufferSource) resource;
                    throw new IllegalArgumentException(String.format("Cannot read more than %,d into a byte array",
                            Integer.valueOf(Integer.MAX_VALUE)));
                default:
                    // Any kind not listed treats the resource itself as the IOException to throw.
                    throw (IOException) resource;
            }
        }

        catch (Throwable e) {
            // sneakyThrow never returns, so this throw only lets the branch end in a throw for the
            // language's reachability rules.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final Object apply(Object event) {
        List eventList = (List) event;
        OptionKey mediaItem = OptionKeys.DEFAULT;
        return null;
    }

    @Override
    public void notifyListener(Transition.TransitionListener listener, Transition transition, boolean reverse) {
        // Kind 28 reports the start of the transition; every other kind reports its end.
        switch (this.kind) {
            case 28:
                listener.onTransitionStart(transition, reverse);
                return;
            default:
                listener.onTransitionEnd(transition, reverse);
                return;
        }
    }

    @Override
    public StreamReader[] createReaders() {
        // Each call builds a new one-element array: kind 10 gets a ConfigurableReader(0), kind 11
        // a FixedReader, and anything else a FallbackReader.
        switch (this.kind) {
            case 10:
                return new StreamReader[]{new ConfigurableReader(0)};
            case 11:
                return new StreamReader[]{new FixedReader()};
            default:
                return new StreamReader[]{new FallbackReader()};
        }
    }

    @Override
    public Object resolve(BufferSource source) {
        return BufferResult.DEFAULT;
    }

    @Override
    public boolean test(int first, int second, int third, int fourth, int fifth) {
        return false;
    }

    // Loads an optional decoder extension by reflection; the FLAC one only when its native library is available.
    public Constructor getExtensionConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Constructor constructor = null;
        switch (this.kind) {
            case 8:
                // Boolean.TRUE.equals also covers a null or false result from isAvailable, and
                // both give a null constructor; the FLAC constructor takes one int.
                return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                        .getMethod("isAvailable", null).invoke(null, null))
                        ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(StreamReader.class)
                        .getConstructor(int.class) : constructor;
            default:
                // Other kinds ask for the no-arg MIDI constructor; a missing class surfaces as
                // ClassNotFoundException, and a class that is not a StreamReader as
                // ClassCastException from asSubclass.
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(StreamReader.class)
                        .getConstructor(null);
        }
    }

    @Override
    public void invoke(Object listener) {
        switch (this.kind) {
            case 21:
                {
                    PlaybackListener playbackListener = (PlaybackListener) listener;
                    // A release timeout reaches the listener as a player error that wraps
                    // OperationTimeoutException.
                    OperationTimeoutException timeout = new OperationTimeoutException("Player release timed out.", 0);
                    playbackListener.onPlayerError(androidx.media3.exoplayer.ExoPlaybackException.createForUnexpected(timeout, PlaybackException.ERROR_CODE_TIMEOUT));
                    return;
                }
            case 22:
                ((PlaybackListener) listener).onRenderedFirstFrame();
                return;
            case 23:
                {
                    AudioOutputCallback sinkEvent = (AudioOutputCallback) listener;
                    AudioSinkState sink = sinkEvent.sink;
                    // Only events of the sink's current output are forwarded, and only while a
                    // listener is set.
                    if (sinkEvent.equals(sink.currentOutputCallback) && sink.listener != null) {
                        AudioSinkConfiguration configuration = sink.configuration;
                        int frameSize = configuration.outputFrameSize;
                        long durationUs;
                        // Frame count is buffer size divided by frame size, so 4096 bytes with
                        // frame size 4 gives 1024 frames, turned into a duration at the sample rate
                        // of the output's track, which checkNotNull requires to be set. A frame
                        // size of -1 gives C.TIME_UNSET instead.
                        if (frameSize != -1) {
                            long frames = configuration.trackSettings.bufferSize / frameSize;
                            durationUs = Util.sampleCountToDurationUs(frames,
                                    Preconditions.checkNotNull(sink.output).track.getSampleRate());
                        } else {
                            durationUs = C.TIME_UNSET;
                        }
                        long elapsedMs = SystemClock.elapsedRealtime() - sink.lastFeedElapsedRealtimeMs;
                        SinkListener sinkListener = sink.listener;
                        int bufferSize = sink.configuration.trackSettings.bufferSize;
                        long durationMs = Util.usToMs(durationUs);
                        AudioEventDispatcher dispatcher = ((CodecAudioRenderer) sinkListener.owner).eventDispatcher;
                        Handler handler = dispatcher.handler;
                        // With no handler the event is dropped rather than delivered on the
                        // calling thread.
                        if (handler != null) {
                            handler.post(new AudioEventDelivery(dispatcher, bufferSize, durationMs, elapsedMs));
                        }
                    }
                    return;
                }
            case 24:
                {
                    AudioOutputCallback sinkEvent = (AudioOutputCallback) listener;
                    sinkEvent.getClass();
                    // The shared counter drops before the listener check, so it is decremented
                    // even when no listener is set.
                    AudioSinkState.pendingReleaseCount.getAndDecrement();
                    SinkListener sinkListener = sinkEvent.sink.listener;
                    if (sinkListener != null) {
                        int recordedValue = sinkEvent.settings.value;
                        AudioOutputReleasedException error = new AudioOutputReleasedException();
                        AudioEventDispatcher dispatcher = ((CodecAudioRenderer) sinkListener.owner).eventDispatcher;
                        Handler handler = dispatcher.handler;
                        // A new AudioOutputReleasedException and the value 3 are posted to the
                        // dispatcher's handler; nothing is sent when the handler is null.
                        if (handler != null) {
                            handler.post(new AudioEventDelivery(dispatcher, error, 3));
                        }
                    }
                    return;
                }
            case 25:
                {
                    AudioOutputCallback sinkEvent = (AudioOutputCallback) listener;
                    AudioSinkState sink = sinkEvent.sink;
                    if (sinkEvent.equals(sink.currentOutputCallback)) {
                        SinkListener sinkListener = sink.listener;
                        if (sinkListener != null && sink.playing) {
                            Renderer.WakeupListener wakeupListener = ((CodecAudioRenderer) sinkListener.owner).wakeupListener;
                            if (wakeupListener != null) {
                                wakeupListener.onWakeup();
                            }
                        }
                    }
                    return;
                }
            case 26:
                {
                    AudioOutputCallback sinkEvent = (AudioOutputCallback) listener;
                    AudioSinkState sink = sinkEvent.sink;
                    // Marks the offloaded end as handled only for the sink's current output; other
                    // events leave it unchanged.
                    if (sinkEvent.equals(sink.currentOutputCallback)) {
                        sink.handledOffloadOnPresentationEnded = true;
                    }
                    return;
                }
            default:
                {
                    SinkListener sinkListener = ((AudioCapabilitiesListener) listener).sink.listener;
                    if (sinkListener != null) {
                        RendererBase renderer = (CodecAudioRenderer) sinkListener.owner;
                        SelectionController controller;
                        // The listener is read under the renderer's lock, and the controller's own
                        // lock is taken only after that block exits, so the two locks are never
                        // held at once.
                        synchronized (renderer.lock) {
                            controller = renderer.capabilitiesListener;
                        }
                        if (controller != null) {
                            synchronized (controller.lock) {
                                // getClass() throws NullPointerException if the callback is unset
                                // and does nothing else.
                                controller.callback.getClass();
                            }
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public boolean run(View view) {
        // The visitor's result is hasFocus(), which is true when the view or one of its
        // descendants holds focus.
        return view.hasFocus();
    }

    public ActionDispatcher(BindingContext bindingContext, SettingsStore settingsStore) {
        this.kind = 3;
    }

    public ActionDispatcher(CameraComponent cameraComponent) {
        this.kind = 7;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the erased cast does no check,
        // so checked exceptions pass through undeclared.
        throw (T) thrown;
    }
}
