/*
 * Bundles many small single-method callbacks into one class. Each instance holds a target object
 * and a kind number. Each interface method casts the target to the type it needs. Where several
 * behaviours share one interface, the method switches on kind to pick one. So a single object can
 * serve as an input-content receiver, an accessibility action, a canvas drawing step, an image
 * listener, a critical section, a player-listener event, a future resolver, a component factory or
 * a view test. Whoever builds an instance must pair the target with the kind that the called
 * method expects, or the cast throws ClassCastException. The largest part is the Flutter
 * method-channel handler. It routes calls by name to the activity held as target. Calls that wait
 * on a permission or another screen first store the channel result on the activity as
 * pendingResult.
 */
package app.dispatch;

import accessibility.CommandArguments;
import accessibility.ViewCommand;

import android.app.ActivityManager;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.BuilderCompat;
import androidx.core.view.BuilderCompatImpl;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.PlayerComponentListener;

import bridge.CompletionBridge;

import camera.callback.CallbackAdapter;

import capture.CaptureNode;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.ectcm.flutter_dayi.AppMarketPackages;
import com.ectcm.flutter_dayi.Application;
import com.ectcm.flutter_dayi.BindAccountCallback;
import com.ectcm.flutter_dayi.IdCardOcrCallback;
import com.ectcm.flutter_dayi.MainActivity;
import com.ectcm.flutter_dayi.TextOcrCallback;
import com.ectcm.flutter_dayi.UnbindAccountCallback;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Unit;

import component.ComponentContainer;
import component.ComponentInstance;

import contentinfo.BuilderApi31;

import core.CameraRuntime;
import core.CaptureException;
import core.CapturedImage;
import core.MetadataImageReader;
import core.RotationProvider;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

import executor.CameraExecutors;

import extractor.FlacMetadata;
import extractor.TimestampConverter;

import flash.ScreenFlashWrapper;

import futures.CompletedFuture;

import impl.CameraInternal;
import impl.CameraRepository;
import impl.CameraRunnable;
import impl.ImageAvailableListener;
import impl.ImageReaderProxy;

import inject.InstanceFactory;

import inputcontent.InputContentInfoImpl;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.util.ViewUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.camera.util.CameraUtils;

import observable.DataObservable;

import permission.PermissionRequester;

import player.AudioAttributes;
import player.MediaMetadata;
import player.Metadata;
import player.PlayerListener;

import processing.SettableSurface;
import processing.SurfaceOutput;

import request.CaptureError;
import request.ProcessingRequest;

import text.CueGroup;

import util.HashUtils;

import wechat.WeChatApiHolder;

public final class DispatchAdapter
		implements
		CallbackToFutureAdapter.Resolver,
		ViewUtils.ViewVisitor,
		ImageAvailableListener,
		TimestampConverter,
		InstanceFactory,
		ListenerSet.Event,
		MethodChannel.MethodCallHandler,
		SynchronizationGuard.CriticalSection,
		ViewCommand,
		CanvasCompat.CanvasOperation {

	/**
	 * The object each callback acts on. Its runtime type must match what the called method casts
	 * it to, and for methods with a switch it must also match the kind.
	 */
	public final Object target;
	/**
	 * Picks the behaviour in methods that switch. The values handled here are 1, 2, 5, 6, 8, 9, 14
	 * to 17, 20, 23 to 25 and 28. Each switch sends every other value to its default branch.
	 */
	public final int kind;

	/**
	 * Stores both values without checking them. A mismatched pair only shows up when a callback
	 * runs and casts the target.
	 */
	public DispatchAdapter(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Turns content committed by an input method into a ContentInfoCompat and offers it to the
	 * edit-text target. It returns true only when performReceiveContent gives back null, which
	 * means the whole payload was consumed.
	 */
	public boolean onCommitContent(InputContentInfo contentInfo, int flags, Bundle opts) {
		int sdkInt = Build.VERSION.SDK_INT;
		// Flag 1 asks for a read grant on the content URI.
		if (sdkInt >= 25 && (flags & 1) != 0) {
			// The permission must be granted before the URI is passed on. If the request throws,
			// the content is refused with false and nothing else runs.
			try {
				((InputContentInfoImpl) contentInfo.impl).requestPermission();
			} catch (Exception e) {
				Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
				return false;
			}
			// The platform InputContentInfo is also stored in the extras under a fixed key, so
			// receivers can reach it on API 25 and up.
			Parcelable parcelable = (Parcelable) ((InputContentInfoImpl) contentInfo.impl).getInputContentInfo();
			// The caller's bundle is copied rather than changed, and a new bundle is made when
			// none was passed.
			if (opts == null) {
				opts = new Bundle();
			} else {
				opts = new Bundle(opts);
			}
			opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
		}
		InputContentInfoImpl impl;
		// The clip carries the description and the content URI as a single item. impl is assigned
		// inside this expression and reused below for the link URI.
		ClipData clip = new ClipData(((InputContentInfoImpl) contentInfo.impl).getDescription(),
				new ClipData.Item((impl = (InputContentInfoImpl) contentInfo.impl).getContentUri()));
		// Source 2 marks the content as coming from the input method.
		BuilderCompat builder;
		// API 31 and up use the platform-backed builder. Older levels fill the compat builder's
		// fields directly with the same clip and source.
		if (sdkInt >= 31) {
			builder = new BuilderApi31(clip, 2);
		} else {
			BuilderCompatImpl compatBuilder = new BuilderCompatImpl();
			builder = compatBuilder;
			compatBuilder.clip = clip;
			compatBuilder.source = 2;
		}
		builder.setLinkUri(impl.getLinkUri());
		// When the grant branch above was skipped, opts is the caller's bundle exactly as given,
		// which may be null.
		builder.setExtras(opts);
		ContentInfoCompat payload = builder.build();
		return ViewCompat.performReceiveContent((AppCompatEditText) this.target, payload) == null;
	}

	/**
	 * Accessibility action that asks the drag-handle target to expand or collapse its bottom
	 * sheet. The helper's answer is returned as whether the action was handled, and the arguments
	 * are not read.
	 */
	@Override
	public boolean perform(View child, CommandArguments arguments) {
		return BottomSheetDragHandleView.expandOrCollapseBottomSheetIfPossible((BottomSheetDragHandleView) target, child);
	}

	/**
	 * Draws the target's children onto the given canvas. Kind 28 treats the target as a
	 * MaskableFrameLayout, and any other kind treats it as a NavigationView.
	 */
	@Override
	public void run(Canvas canvas) {
		switch (kind) {
			case 28: {
				MaskableFrameLayout.drawChildren((MaskableFrameLayout) target, canvas);
				break;
			}
			default: {
				NavigationView.drawChildren((NavigationView) target, canvas);
				break;
			}
		}
	}

	/**
	 * Kind 6 counts the new image on the metadata reader and then hands the reader over for
	 * processing. Any other kind treats the target as a CaptureNode and pulls the latest image
	 * itself.
	 */
	@Override
	public final void onImageAvailable(ImageReaderProxy reader) {
		switch (kind) {
			case 6: {
				MetadataImageReader imageReader = (MetadataImageReader) target;
				// Only the count change happens under the reader's lock. processImage runs after
				// the lock is released.
				synchronized (imageReader.lock) {
					imageReader.imageCount++;
				}
				imageReader.processImage(reader);
				break;
			}
			default: {
				CaptureNode node = (CaptureNode) target;
				try {
					// acquireLatestImage can return null or throw IllegalStateException. Both
					// paths report the same capture error, code 2, for the request in flight.
					CapturedImage image = reader.acquireLatestImage();
					ProcessingRequest request = (ProcessingRequest) node.currentRequest;
					CameraUtils.logDebug("CaptureNode", "OnImageAvailableListener: mCurrentRequest ID = "
							+ (request == null ? null : Integer.valueOf(request.requestId))
							+ ", image.isNull = " + (image == null));
					if (image != null) {
						node.onImageProxyAvailable(image);
					} else {
						// currentRequest is read again here instead of reusing request. When it is
						// null, the missing image is dropped without any error being sent.
						ProcessingRequest current = (ProcessingRequest) node.currentRequest;
						if (current != null) {
							node.sendCaptureError(new CaptureError(current.requestId,
									new CaptureException(2, "Failed to acquire latest image", null)));
						}
					}
				} catch (IllegalStateException e) {
					ProcessingRequest current = (ProcessingRequest) node.currentRequest;
					if (current != null) {
						node.sendCaptureError(new CaptureError(current.requestId,
								new CaptureException(2, "Failed to acquire latest image", e)));
					}
				}
				break;
			}
		}
	}

	/**
	 * Body of a synchronized section. Kind 23 cleans the event store, 24 loads client metrics, 25
	 * resets them through the uploader, and any other kind ensures the work contexts are
	 * scheduled. Whatever the chosen call returns is passed back unchanged.
	 */
	@Override
	public Object execute() {
		switch (kind) {
			case 23:
				return ((EventStore) target).cleanUp();
			case 24:
				return ((ClientHealthMetricsStore) target).loadClientMetrics();
			case 25:
				return Uploader.resetClientMetrics((Uploader) target);
			default:
				return WorkInitializer.ensureContextsScheduled((WorkInitializer) target);
		}
	}

	/**
	 * Converts microseconds to a sample index: multiply by the sample rate, divide by one million,
	 * then clamp to the range 0 to totalSamples - 1. For example, 500000 microseconds at 44100 Hz
	 * gives 22050, and a time past the end gives the last sample. With totalSamples of 0 the upper
	 * bound is -1, so constrainValue returns 0.
	 */
	@Override
	public final long timeUsToTargetTime(long timeUs) {
		FlacMetadata metadata = (FlacMetadata) target;
		return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L);
	}

	/**
	 * Delivers one player event to the given listener. Kinds 14 to 16 pass the target as new media
	 * metadata, audio attributes or cues. Kind 17 reads mediaMetadata from the target's player at
	 * the moment of delivery. Any other kind passes the target as Metadata.
	 */
	@Override
	public final void invoke(Object object) {
		PlayerListener listener = (PlayerListener) object;
		switch (kind) {
			case 14: {
				listener.onMediaMetadataChanged((MediaMetadata) target);
				break;
			}
			case 15: {
				listener.onAudioAttributesChanged((AudioAttributes) target);
				break;
			}
			case 16: {
				listener.onCues((CueGroup) target);
				break;
			}
			case 17: {
				listener.onMediaMetadataChanged(((PlayerComponentListener) target).player.mediaMetadata);
				break;
			}
			default: {
				listener.onMetadata((Metadata) target);
				break;
			}
		}
	}

	/**
	 * Passes the target, an array of classes, and the visited child to ViewUtils.isViewOfType and
	 * returns its answer.
	 */
	@Override
	public final boolean run(View child) {
		return ViewUtils.isViewOfType((Class[]) target, child);
	}

	/**
	 * Factory that ignores the container and returns the target, so every call gives back the same
	 * instance.
	 */
	@Override
	public final Object create(ComponentContainer container) {
		return (ComponentInstance) target;
	}

	/**
	 * Resolver for CallbackToFutureAdapter.getFuture. Each kind stores or wires up the completer
	 * so that the future can finish later. The returned string serves only as that future's debug
	 * label.
	 */
	@Override
	public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
		switch (kind) {
			case 1: {
				// The future completes when the Deferred finishes, through a CompletionBridge that
				// holds both the completer and the job.
				Job job = (Deferred) target;
				job.invokeOnCompletion(new CompletionBridge(0, completer, job));
				return "Deferred.asListenableFuture";
			}
			case 5: {
				// Shuts the runtime down in order. It closes the settings loader, stops the
				// rotation provider, releases all cameras through the repository, and finishes the
				// completer once the repository is done.
				CameraRuntime runtime = (CameraRuntime) target;
				runtime.settingsLoader.close();
				// The lazy provider is checked first so that shutdown never creates a rotation
				// provider only to stop it.
				if (runtime.lazyRotationProvider.isInitialized()) {
					RotationProvider rotationProvider = (RotationProvider) runtime.lazyRotationProvider.getValue();
					synchronized (rotationProvider.lock) {
						rotationProvider.orientationListener.disable();
						rotationProvider.listeners.clear();
						// Disabling the orientation listener, clearing listeners and resetting
						// rotation to -1 all happen together under the provider's lock.
						rotationProvider.rotation = -1;
					}
				}
				CameraRepository repository = runtime.cameraRepository;
				ListenableFuture listenableFuture;
				// With no cameras, the stored deinit future is reused, or an already completed
				// future is used if none is stored. Otherwise one deinit future is created and
				// stored, each camera's release is started with a listener, and the map is
				// cleared.
				synchronized (repository.lock) {
					if (repository.cameras.isEmpty()) {
						listenableFuture = repository.deinitFuture;
						if (listenableFuture == null) {
							listenableFuture = CompletedFuture.EMPTY;
						}
					} else {
						listenableFuture = repository.deinitFuture;
						if (listenableFuture == null) {
							// Kind 8 only stores the completer on the repository, so this future
							// stays pending until that completer is completed. Later shutdowns
							// reuse the stored future instead of making a new one.
							listenableFuture = CallbackToFutureAdapter.getFuture(new DispatchAdapter(repository, 8));
							repository.deinitFuture = listenableFuture;
						}
						// Cameras are copied into releasingCameras before the map is cleared, so
						// they are still held while their release runs.
						repository.releasingCameras.addAll(repository.cameras.values());
						for (CameraInternal camera : (Collection<CameraInternal>) repository.cameras.values()) {
							camera.release().addListener(new CameraRunnable(repository, camera),
									CameraExecutors.directExecutor());
						}
						repository.cameras.clear();
					}
				}
				// Once the repository future is done, a DispatchRunnable of kind 17, holding the
				// runtime and the completer, runs on the runtime executor.
				listenableFuture.addListener(new DispatchRunnable(17, runtime, completer), runtime.executor);
				return "CameraX shutdownInternal";
			}
			case 8: {
				CameraRepository repository = (CameraRepository) target;
				synchronized (repository.lock) {
					// Stores the completer under the repository lock and does nothing else. The
					// matching future stays pending until the repository completes it.
					repository.deinitCompleter = completer;
				}
				return "CameraRepository-deinit";
			}
			case 9: {
				final DataObservable observable = (DataObservable) target;
				// The fetch runs on the high-priority camera executor together with the completer.
				// The label adds the uptime in milliseconds at which the fetch was queued.
				CameraExecutors.highPriorityExecutor().execute(new CameraRunnable(7, observable, completer));
				return observable + " [fetch@" + SystemClock.uptimeMillis() + "]";
			}
			case 20: {
				SettableSurface surface = (SettableSurface) target;
				// Keeps the completer on the surface so the future can be finished later. The
				// label includes the surface's hash code.
				surface.completer = completer;
				return "SettableFuture hashCode: " + surface.hashCode();
			}
			default: {
				((SurfaceOutput) target).closeCompleter = completer;
				return "SurfaceOutputImpl close future complete";
			}
		}
	}

	/**
	 * Kind 2 resumes the suspended coroutine with Unit. Any other kind clears the screen-flash
	 * wrapper's pending listener under its lock, logging a warning first when there is none to
	 * clear.
	 */
	public final void apply() {
		switch (kind) {
			case 2: {
				Unit unit = Unit.INSTANCE;
				((CancellableContinuation) target).resumeWith(unit);
				break;
			}
			default: {
				ScreenFlashWrapper wrapper = (ScreenFlashWrapper) target;
				synchronized (wrapper.lock) {
					if (wrapper.pendingListener == null) {
						CameraUtils.logWarning("ScreenFlashWrapper", "apply: pendingListener is null!");
					}
					wrapper.clearPendingListener();
				}
				break;
			}
		}
	}

	/**
	 * Routes Flutter method-channel calls by name through one if-else chain, using the activity
	 * held as target. OCR and push calls hand the result to a callback. Permission and screen
	 * flows store it on the activity. Names not listed get notImplemented.
	 */
	@Override
	public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
		MainActivity main = (MainActivity) this.target;
		// Sent to Flutter as the granted answer by requestPermission; 0 is sent as the denied
		// answer.
		Integer granted = 1;
		if ("getTextByOCR".equals(methodCall.method)) {
			// Without filePath the call answers null at once and no recognition starts.
			if ( !methodCall.hasArgument("filePath") )  {
				result.success( null );
				return;
			}
			String file = (String) methodCall.argument( "filePath" );
			TextOcrCallback textByOCR = new TextOcrCallback( result );
			GeneralParams build = new GeneralParams();
			build.setDetectDirection( true );
			build.setVertexesLocation( true );
			build.setRecognizeGranularity( "small" );
			build.setImageFile( new File( file ) );
			// The answer reaches Flutter through TextOcrCallback wrapped in a CallbackAdapter. The
			// options ask for direction detection, vertex locations and small granularity.
			OCR.getInstance( main ).recognizeAccurateBasic( build, new CallbackAdapter( textByOCR, 2 ) );
			return;
		} else if ("getIdCardInfoByOCR".equals(methodCall.method)) {
			if ( !methodCall.hasArgument("filePath") )  {
				result.success( null );
				return;
			}
			String file = (String) methodCall.argument( "filePath" );
			IdCardOcrCallback getIdCardImageInfo = new IdCardOcrCallback( result );
			IDCardParams build = new IDCardParams();
			build.setImageFile( new File( file ) );
			build.setIdCardSide( "front" );
			// Recognizes the front side of an ID card from the given file. The answer is sent by
			// IdCardOcrCallback.
			OCR.getInstance( main ).recognizeIDCard( build, new CallbackAdapter( getIdCardImageInfo, 3 ) );
			return;
		} else if ("getNoticeTime".equals(methodCall.method)) {
			// Answers with the stored notice time, or null if none is stored, and then removes it.
			// A second call therefore answers null until a new time is saved.
			SharedPreferences preferences = main.getSharedPreferences( "bct_push_msg", 0 );
			String time = preferences.getString( "current_notice_time", null );
			result.success( time );
			SharedPreferences.Editor editor = preferences.edit();
			editor.remove( "current_notice_time" );
			editor.commit();
			return;
		} else if ("getPushMsg".equals(methodCall.method)) {
			SharedPreferences preferences = main.getSharedPreferences( "bct_push_msg", 0 );
			String msg = preferences.getString( "current_push_msg", null );
			result.success( msg );
			// Unlike getNoticeTime, the key is overwritten with null instead of removed. Either
			// way, a later read gets null.
			preferences.edit().putString( "current_push_msg", null ).commit();
			return;
		} else if ("setNoticeAlarm".equals(methodCall.method)) {
			// Both the result and the call are stored on the activity before scheduling. Without
			// both calendar permissions, a request with code 206 is made instead.
			main.pendingResult = result;
			main.pendingCall = methodCall;
			if ( ( ContextCompat.checkSelfPermission( main, "android.permission.READ_CALENDAR" ) == 0 ) && ( ContextCompat.checkSelfPermission( main, "android.permission.WRITE_CALENDAR" ) == 0 ) ) {
				main.scheduleNotice();
				return;
			}
			PermissionRequester.requestPermissions( main, new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}, 206 );
			return;
		} else if ("removeNoticeAlarm".equals(methodCall.method)) {
			// Alarms are removed only when both start and end are given. Any exception is printed,
			// and the call still answers true.
			if ( methodCall.hasArgument("start") && methodCall.hasArgument("end") ) {
				try {
					HashUtils.removeNoticeAlarms( main, (Long) methodCall.argument( "start" ), (Long) methodCall.argument( "end" ) );
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			}
			result.success( true );
		} else if ("bindAliPushAccount".equals(methodCall.method)) {
			if ( methodCall.hasArgument("clientId") ) {
				try {
					String clientId = (String) methodCall.argument( "clientId" );
					// The bind callback receives the activity and the result. If the bind call
					// throws, a fixed failure message string is sent instead.
					PushServiceFactory.getCloudPushService().bindAccount( clientId, new BindAccountCallback( main, result ) );
				} catch ( Exception e ) {
					e.printStackTrace();
					result.success( "阿里推送-绑定失败" );
				}
			}
		} else if ("unbindAliPushAccount".equals(methodCall.method)) {
			// The answer comes from UnbindAccountCallback.
			PushServiceFactory.getCloudPushService().unbindAccount( new UnbindAccountCallback( result ) );
			return;
		} else if ("openGpsApp".equals(methodCall.method)) {
			// All four arguments are required. The geo URI repeats the coordinates in the query
			// with the name in parentheses; for example, 1.5, 2.5 and Home give
			// geo:1.5,2.5?q=1.5,2.5(Home).
			if ( methodCall.hasArgument("package") && methodCall.hasArgument("gpsLat") && methodCall.hasArgument("gpsLng") && methodCall.hasArgument("name") ) {
				try {
					String packageName = (String) methodCall.argument( "package" );
					double latitude = (Double) methodCall.argument( "gpsLat" );
					double longitude = (Double) methodCall.argument( "gpsLng" );
					Uri uri = Uri.parse( "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + (String) methodCall.argument( "name" ) + ")" );
					Intent intent = new Intent( "android.intent.action.VIEW", uri );
					intent.setPackage( packageName );
					// The map app starts only if the named package resolves the intent, but the
					// answer is true either way. Any exception answers false.
					if ( intent.resolveActivity( main.getPackageManager() ) != null ) {
						main.startActivity( intent );
					}
					result.success( true );
				} catch ( Exception e ) {
					e.printStackTrace();
					result.success( false );
				}
			}
		} else if ("getLocation".equals(methodCall.method)) {
			// The result is stored before the check. If either location permission is missing,
			// both are requested under code 204.
			main.pendingResult = result;
			if ( ( ContextCompat.checkSelfPermission( main, "android.permission.ACCESS_FINE_LOCATION" ) == 0 ) && ( ContextCompat.checkSelfPermission( main, "android.permission.ACCESS_COARSE_LOCATION" ) == 0 ) ) {
				main.requestLastLocation();
				return;
			}
			PermissionRequester.requestPermissions( main, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 204 );
			return;
		} else if ("closeAlipayHk".equals(methodCall.method)) {
			// Kills the named package's background processes when the activity manager is
			// available, then answers true.
			ActivityManager activityManager = (ActivityManager) main.getSystemService( "activity" );
			if ( activityManager != null ) {
				activityManager.killBackgroundProcesses( "hk.alipay.wallet" );
			}
			result.success( true );
			return;
		} else if ("share".equals(methodCall.method)) {
			// Accepted without sending a reply.
			return;
		} else if ("cropImage".equals(methodCall.method)) {
			if ( !methodCall.hasArgument("file") )  {
				result.success( null );
				return;
			}
			main.pendingResult = result;
			// The file becomes a content URI through the FileProvider authority formed from the
			// package name plus .fileProvider.
			File file = new File( methodCall.argument("file").toString() );
			Uri uri = FileProvider.getUriForFile( main, main.getPackageName() + ".fileProvider", file );
			try {
				Intent intent = new Intent( "com.android.camera.action.CROP" );
				intent.setType( "image/*" );
				// Crop activities are looked up from an intent that has only the action and the
				// image type, before any data URI is set.
				List<ResolveInfo> cropActivities = main.getPackageManager().queryIntentActivities( intent, 0 );
				int size = cropActivities.size();
				if ( size == 0 ) {
					result.success( null );
					return;
				}
				intent.setData( uri );
				// The grants cover the image and the output in the clip
				intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
				intent.putExtra( "outputX", 300 );
				intent.putExtra( "outputY", 300 );
				intent.putExtra( "aspectX", 1 );
				intent.putExtra( "aspectY", 1 );
				intent.putExtra( "scale", true );
				intent.putExtra( "return-data", true );
				// Only an exact single match is launched. With several matches, null is answered
				// and no chooser is shown.
				if ( size != 1 )  {
					result.success( null );
					return;
				}
				// The output file comes from createImageFile and gets its own provider URI.
				File tempFile = main.createImageFile();
				Uri outputUri = FileProvider.getUriForFile( main, main.getPackageName() + ".fileProvider", tempFile );
				intent.putExtra( "output", outputUri );
				intent.setClipData( ClipData.newRawUri( "output", outputUri ) );
				// The copy is pinned to the one resolved activity and started with request code
				// 203, leaving pendingResult to be answered later.
				Intent cropIntent = new Intent( intent );
				ActivityInfo activityInfo = cropActivities.get( 0 ).activityInfo;
				cropIntent.setComponent( new ComponentName( activityInfo.packageName, activityInfo.name ) );
				main.startActivityForResult( cropIntent, 203 );
				return;
			} catch ( ActivityNotFoundException e ) {
				e.printStackTrace();
			} catch ( Exception e ) {
				e.printStackTrace();
			}
			// Reached only after a launch exception. The error has been printed, and null is
			// answered.
			result.success( null );
			return;
		} else if ("scanBlueToothDevices".equals(methodCall.method) || "stopBlueSearch".equals(methodCall.method)) {
			// Accepted without sending a reply.
			return;
		} else if ("connectBlueDevice".equals(methodCall.method)) {
			// With no device list or no macAddress argument, nothing happens.
			ArrayList deviceList = main.blueDeviceList;
			if ( deviceList != null ) {
				String macAddress = (String) methodCall.argument("macAddress");
				if ( macAddress != null ) {
					Iterator iterator = deviceList.iterator();
					// Only looks for the device with this address; no connection is made and no reply is sent.
					while ( iterator.hasNext() && !macAddress.equals( ( (BluetoothDevice) iterator.next() ).getAddress() ) ) {
					}
				}
			}
			return;
		} else if ("disConnectBlueService".equals(methodCall.method)) {
			// Accepted without sending a reply.
			return;
		} else if ("takePhoto".equals(methodCall.method)) {
			// Type camera needs camera and write-storage permissions (code 201) and then launches
			// the camera. Type gallery needs both storage permissions and opens the image picker
			// with code 202, the same code used to request them. The type is matched ignoring
			// case, and any other type, or no type, answers null.
			if ( methodCall.hasArgument("type") )  {
				String type = (String) methodCall.argument( "type" );
				if ( "camera".equalsIgnoreCase( type ) ) {
					main.pendingResult = result;
					if ( ( ContextCompat.checkSelfPermission( main, "android.permission.CAMERA" ) == 0 ) && ( ContextCompat.checkSelfPermission( main, "android.permission.WRITE_EXTERNAL_STORAGE" ) == 0 ) ) {
						main.launchCamera();
						return;
					}
					PermissionRequester.requestPermissions( main, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 201 );
					return;
				} else if ( "gallery".equalsIgnoreCase( type ) ) {
					main.pendingResult = result;
					if ( ( ContextCompat.checkSelfPermission( main, "android.permission.WRITE_EXTERNAL_STORAGE" ) == 0 ) && ( ContextCompat.checkSelfPermission( main, "android.permission.READ_EXTERNAL_STORAGE" ) == 0 ) ) {
						Intent intent = new Intent( "android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
						intent.setType( "image/*" );
						main.startActivityForResult( intent, 202 );
						return;
					}
					PermissionRequester.requestPermissions( main, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 202 );
					return;
				} else {
					result.success( null );
					return;
				}
			}
			result.success( null );
			return;
		} else if ("requestPermission".equals(methodCall.method)) {
			// Answers 0 when there are no arguments, no permissions list, or a list with neither
			// entry. Camera is checked first, so a list holding both only handles camera.
			Integer denied = 0;
			if ( methodCall.arguments == null ) {
				result.success( denied );
				return;
			}
			List permissions = (List) methodCall.argument( "permissions" );
			if ( permissions == null ) {
				result.success( denied );
				return;
			}
			main.pendingResult = result;
			if ( permissions.contains( "camera" ) ) {
				if ( ContextCompat.checkSelfPermission( main, "android.permission.CAMERA" ) == 0 ) {
					// If the permission is already granted, 1 is answered at once through the
					// stored pendingResult.
					main.pendingResult.success( granted );
					return;
				}
				PermissionRequester.requestPermissions( main, new String[]{"android.permission.CAMERA"}, 1001 );
				return;
			}
			if ( permissions.contains( "gallery" ) ) {
				// From API 33, gallery access is checked with READ_MEDIA_IMAGES, and below that
				// with READ_EXTERNAL_STORAGE. Both use request code 1002.
				if ( Build.VERSION.SDK_INT >= 33 ) {
					if ( ContextCompat.checkSelfPermission( main, "android.permission.READ_MEDIA_IMAGES" ) == 0 ) {
						main.pendingResult.success( granted );
						return;
					}
					PermissionRequester.requestPermissions( main, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 1002 );
					return;
				}
				if ( ContextCompat.checkSelfPermission( main, "android.permission.READ_EXTERNAL_STORAGE" ) == 0 ) {
					main.pendingResult.success( granted );
					return;
				}
				PermissionRequester.requestPermissions( main, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1002 );
				return;
			}
			result.success( denied );
			return;
		} else if ("customCameraPermission".equals(methodCall.method)) {
			// Answers true at once when camera and record-audio are both granted. Otherwise the
			// result waits on a request with code 205.
			if ( ( ContextCompat.checkSelfPermission( main, "android.permission.CAMERA" ) == 0 ) && ( ContextCompat.checkSelfPermission( main, "android.permission.RECORD_AUDIO" ) == 0 ) ) {
				result.success( true );
				return;
			}
			main.pendingResult = result;
			PermissionRequester.requestPermissions( main, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, 205 );
			return;
		} else if ("openSettingUI2ShowNotify".equals(methodCall.method)) {
			// The package is put under both the app_package/app_uid extras and the standard
			// APP_PACKAGE extra. True is answered without waiting on the settings screen.
			Intent intent = new Intent();
			intent.setAction( "android.settings.APP_NOTIFICATION_SETTINGS" );
			intent.putExtra( "app_package", main.getPackageName() );
			intent.putExtra( "app_uid", main.getApplicationInfo().uid );
			intent.putExtra( "android.provider.extra.APP_PACKAGE", main.getPackageName() );
			main.startActivity( intent );
			result.success( true );
			return;
		} else if ("openNotifySettingUI".equals(methodCall.method)) {
			// A missing channelId falls back to a fixed default channel. API 26 and up open that
			// channel's settings, and older levels open the app's notification settings.
			String channelId = (String) methodCall.argument("channelId");
			if ( channelId == null ) {
				channelId = "dayi_medicinal_notice";
			}
			Intent intent = new Intent();
			if ( Build.VERSION.SDK_INT >= 26 ) {
				intent.setAction( "android.settings.CHANNEL_NOTIFICATION_SETTINGS" );
				intent.putExtra( "android.provider.extra.APP_PACKAGE", main.getPackageName() );
				intent.putExtra( "android.provider.extra.CHANNEL_ID", channelId );
			} else {
				intent.setAction( "android.settings.APP_NOTIFICATION_SETTINGS" );
				intent.putExtra( "app_package", main.getPackageName() );
				intent.putExtra( "app_uid", main.getApplicationInfo().uid );
			}
			main.startActivity( intent );
			result.success( true );
			return;
		} else if ("openWriteReview".equals(methodCall.method)) {
			// Reads APP_CHANNEL from the manifest meta-data, maps it to a store package through
			// AppMarketPackages, and opens the app's store page only when that package is
			// installed. Otherwise it falls back to the store app, and to the web page if that
			// launch throws. True is answered on every path that reaches the end.
			String packageName = main.getPackageName();
			String channel = null;
			try {
				channel = main.getPackageManager().getApplicationInfo( main.getPackageName(), PackageManager.GET_META_DATA ).metaData.getString("APP_CHANNEL");
			} catch ( PackageManager.NameNotFoundException e ) {
				e.printStackTrace();
			}
			if ( !TextUtils.isEmpty(channel) ) {
				String marketPackage = (String) AppMarketPackages.marketPackages.get(channel);
				if ( !TextUtils.isEmpty(marketPackage) ) {
					List<PackageInfo> installedPackages = main.getPackageManager().getInstalledPackages( 0 );
					if ( installedPackages != null ) {
						for ( int i = 0; i < installedPackages.size(); i++ ) {
							if (marketPackage.equals(installedPackages.get(i).packageName)) {
								try {
									Uri uri = Uri.parse("market://details?id=" + packageName);
									Intent intent = new Intent("android.intent.action.VIEW", uri);
									intent.setPackage(marketPackage);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									main.startActivity(intent);
									result.success(true);
									return;
								} catch ( Exception e ) {
									e.printStackTrace();
									// A failed launch leaves the loop and goes to the fallback
									// below.
									break;
								}
							}
						}
					}
				}
			}
			try {
				// google play
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setPackage("com.android.vending");
				main.startActivity(intent);
			} catch ( Exception e ) {
				Intent intent = new Intent( "android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
				);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				main.startActivity(intent);
			}
			result.success(true);
			return;
		} else if ("openAutoStart".equals(methodCall.method)) {
			// Uses the application context, which is why each intent carries
			// FLAG_ACTIVITY_NEW_TASK. The lower-cased brand maps to a code from 0 to 5, where 0
			// means no known vendor.
			Context context = Application.appContext;
			String deviceBrand = Build.BRAND;
			System.out.println(" deviceBrand : " + deviceBrand);
			byte targetModel = 0;
			if ( !TextUtils.isEmpty(deviceBrand) ) {
				if ( "honor".equals(deviceBrand.toLowerCase()) || "huawei".equals(deviceBrand.toLowerCase()) ) {
					targetModel = 1;
				} else if ("xiaomi".equals(deviceBrand.toLowerCase()) ) {
					targetModel = 2;
				} else if ("vivo".equals(deviceBrand.toLowerCase()) ) {
					targetModel = 3;
				} else if ("oppo".equals(deviceBrand.toLowerCase())) {
					targetModel = 4;
				} else if ("samsung".equals(deviceBrand.toLowerCase())) {
					targetModel = 5;
				}
			}

			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ComponentName componentName = null;
			// Code 1 picks its screen by API level: 28 and up, and below 26, share one activity,
			// while 26 and 27 use another.
			if (targetModel == 1) {
				if (Build.VERSION.SDK_INT >= 28) {
					componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
				} else if (Build.VERSION.SDK_INT >= 26) {
					componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
				} else {
					componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
				}
			} else if (targetModel == 2) {
				componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
			} else if (targetModel == 3) {
				// Code 3 also needs a vendor action and the package name as an extra.
				componentName = new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
				intent.putExtra("packagename", context.getPackageName());
				intent.setAction("secure.intent.action.softPermissionDetail");
			} else if (targetModel == 4) {
				componentName = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
			} else if (targetModel == 5) {
				componentName = new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm_cn.com.samsung.android.sm.ui.ram.AutoRunActivity");
			}

			try {
				// With no match, the system app-details page opens. If starting the chosen screen
				// throws, the same details page opens instead, and true is then answered.
				if (componentName == null) {
					intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					intent.setData(Uri.fromParts("package", context.getPackageName(), (String)null));
					context.startActivity(intent);
				} else {
					intent.setComponent(componentName);
					context.startActivity(intent);
				}
			} catch (Exception e) {
				Intent intentAppDetail = new Intent();
				intentAppDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentAppDetail.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				intentAppDetail.setData(Uri.fromParts("package", context.getPackageName(), (String)null));
				context.startActivity(intentAppDetail);
			}
			result.success(true);
			return;
		} else if ("getAndroidChannel".equals(methodCall.method)) {
			// Stays an empty string when the package lookup fails.
			String channel = "";
			try {
				channel = main.getPackageManager().getApplicationInfo(main.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("APP_CHANNEL");
			} catch ( PackageManager.NameNotFoundException e ) {
				e.printStackTrace();
			}

			result.success(channel);
			return;
		} else if ("getDeviceInfo".equals(methodCall.method)) {
			// model holds the manufacturer. name is the model alone when it already starts with
			// the manufacturer; otherwise it is the manufacturer and model joined by a space. Each
			// part passes through formatModelName as shown.
			HashMap deviceInfo = new HashMap();
			String deviceId = "";
			String deviceName = Build.MANUFACTURER;
			deviceInfo.put("model", deviceName);
			String name = Build.MODEL;
			deviceInfo.put("name", name.startsWith(deviceName) ? HashUtils.formatModelName(name) : HashUtils.formatModelName(deviceName) + " " + name);

			byte[] deviceMacAddress = null;
			try {
				// Only the interface named wlan0 is read. An exception leaves the address null.
				Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
				if (enumeration != null) {
					while (enumeration.hasMoreElements()) {
						NetworkInterface networkInterface = enumeration.nextElement();
						if (networkInterface.getName().equals("wlan0")) {
							deviceMacAddress = networkInterface.getHardwareAddress();
							break;
						}
					}
				}
			} catch (Exception e) {
				// the MAC address stays unknown
			}

			String mac;
			// Only a 6-byte address is formatted. For each byte, the entries of HashUtils.hexChars
			// at (b & 240) >> 4 and at b & 15 are appended, then a colon; a byte of 0x3A uses
			// indices 3 and 10. The last colon is removed, giving 17 characters.
			if ( deviceMacAddress != null && deviceMacAddress.length == 6 ) {
				StringBuilder stringBuilder = new StringBuilder();

				for (byte b : deviceMacAddress) {
					byte[] hexChars = HashUtils.hexChars;
					stringBuilder.append((char) hexChars[(b & 240) >> 4]).append((char) hexChars[b & 15]).append(':');
				}

				mac = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
			} else {
				mac = "";
			}

			// 02:00:00:00:00:00 is the placeholder returned when the real address is hidden
			deviceInfo.put("mac", !TextUtils.isEmpty(mac) && !mac.equals("02:00:00:00:00:00") ? mac : deviceId);
			result.success(deviceInfo);
			return;
		} else if ("isNetConnected".equals(methodCall.method)) {
			// No active network, or a network without the internet capability, gives false.
			boolean isNetProcess = true;
			try {
				ConnectivityManager connectivityManager = (ConnectivityManager) main.getSystemService("connectivity");
				Network activeNetwork = connectivityManager.getActiveNetwork();
				if (activeNetwork != null) {
					NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
					isNetProcess = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
				} else {
					isNetProcess = false;
				}
			} catch ( Exception e ) {
				// the network state is reported as connected
			}

			result.success(isNetProcess);
			return;
		} else if ("isAppExist".equals(methodCall.method)) {
			// Answers with the given packages that getPackageInfo finds, kept in input order. A
			// missing list answers null, and any other failure while looping also answers null.
			if ( !methodCall.hasArgument("packages") )  {
				result.success( null );
			} else {
				try {
					PackageManager pm = main.getPackageManager();
					ArrayList installedPackages = new ArrayList();
					for (String packageName : (List<String>) methodCall.argument( "packages" )) {
						try {
							pm.getPackageInfo( packageName, 0 );
							installedPackages.add( packageName );
						} catch ( PackageManager.NameNotFoundException e ) {
							// not installed
						}
					}
					result.success( installedPackages );
				} catch ( Exception e ) {
					result.success( null );
				}
			}
		} else if ("homeInit".equals(methodCall.method)) {
			Intent intent = main.getIntent();
			// Reads the launch intent's int extra param and asks Flutter to open one of four pages
			// for values 0 to 3. -1, the default when the extra is absent, and any other value
			// open nothing. The call always answers null.
			if (intent != null) {
				int param = intent.getIntExtra("param", -1);
				if (param != -1) {
					if (param == 3) {
						main.channel.invokeMethod("linkToShowQrcode", null);
					} else if (param == 0) {
						main.channel.invokeMethod("linkToBooking", null);
					} else if (param == 1) {
						main.channel.invokeMethod("linkToAsk", null);
					} else if (param == 2) {
						main.channel.invokeMethod("linkToAddHealth", null);
					}
				}
			}
			result.success(null);
		} else if ("onNewsCommentLoaded".equals(methodCall.method)) {
			try {
				Object arguments = methodCall.arguments;
				// The arguments are inserted as text into a JavaScript call, with an empty array
				// literal used when they are absent. Failures are logged, and the answer is still
				// true.
				String comments = arguments != null ? arguments.toString() : "[]";
				main.webViewFactory.platformView.webView.evaluateJavascript("javascript:onCommentLoaded(" + comments + ")", null);
			} catch ( Exception e ) {
				Log.e("MainActivity", e.getMessage());
			}

			result.success(true);
		} else if ("addNewsComment".equals(methodCall.method)) {
			result.success(true);
		} else if ("getPushData".equals(methodCall.method)) {
			Intent intent = main.getIntent();
			String body;
			String title;
			String extraMap;
			if (intent != null) {
				body = intent.getStringExtra("body");
				title = intent.getStringExtra("title");
				extraMap = intent.getStringExtra("extraMap");
			} else {
				extraMap = null;
				body = null;
				title = null;
			}

			Object pushData = null;
			// A map is built only when extraMap is present, with title and body added as they are,
			// possibly null. Without extraMap the answer is null.
			if (extraMap != null) {
				HashMap map = new HashMap();
				pushData = map;
				map.put("title", title);
				map.put("body", body);
				map.put("message", extraMap);
			}

			result.success(pushData);
		} else if ("startLocation".equals(methodCall.method)) {
			main.startLocationUpdates();
			result.success(true);
		} else if ("stopLocation".equals(methodCall.method)) {
			// Removes the same callback object that location updates were registered with.
			main.fusedLocationClient.removeLocationUpdates(main.locationCallback);
			result.success(true);
		} else if ("getSign".equals(methodCall.method)) {
			// Signing is done by a static method that replies through the result itself.
			MainActivity.signParams( methodCall, result );
		} else if ("isWXAppInstalled".equals(methodCall.method)) {
			result.success(WeChatApiHolder.mApi.isWXAppInstalled());
		} else if ("wxPay".equals(methodCall.method)) {
			// Both payment calls go to one method, told apart by the last argument, 1 or 2.
			main.startWeChatPayment(result, methodCall, 1);
		} else if ("wxPayHK".equals(methodCall.method)) {
			main.startWeChatPayment(result, methodCall, 2);
		} else if ("isSpeechRecognitionAvailable".equals(methodCall.method)) {
			main.isSpeechRecognitionAvailable(result);
		} else {
			result.notImplemented();
		}
	}
}
