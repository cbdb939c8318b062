/*
 * Runs the diagnostics screen. A nested holder looks up its switches and labels from the root view
 * and sets their checked state from the default shared preferences. setupView then pads the
 * content for the status bar, fills the header labels and attaches click and toggle listeners.
 * Those listeners call the static persist methods, setDsOverride, openAppSettings and
 * persistRestartPreference, which write booleans under keys built by decode. The static counters
 * roundCounter and stateCounter are shared by every method here and are kept between 0 and 127 by
 * the modulo. setupView needs the fragment attached to an activity, because it reads the activity
 * window.
 */
package o;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.eventlist.EventListFragment;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.fragments.DiagnosticsFragment;
import com.prirero.android.ui.elements.DsOverrideDialog;
import com.prirero.gocab17.R;

import app.MainApplication;
import app.PrefOverride;

/**
 * Presenter for the diagnostics fragment. It is also a NotificationListPanel, so a shown notice
 * brings the screen back through showDialog.
 */
public class DiagnosticsPresenter extends BaseDiagnosticsPresenter implements NotificationListPanel
{

	/**
	 * Holder built once in the constructor from the same root given to the base class; setupView,
	 * setDsOverride and OverrideListener read it.
	 */
	DiagnosticViews views;

	/**
	 * The base constructor runs first, so the base class is set up before the holder looks up its
	 * views.
	 */
	public DiagnosticsPresenter(CoreFragment frag, View root)
	{
		super(frag, root);
		views = new DiagnosticViews(root);
	}

	/**
	 * Static accessor for the holder, used by OverrideListener to reach the DS URL label and the
	 * override switch.
	 */
	static DiagnosticViews viewsOf(DiagnosticsPresenter presenter)
	{
		int i = roundCounter + 5;
		stateCounter = i % 128;
		DiagnosticViews result = presenter.views;
		int j = roundCounter + 65;
		stateCounter = j % 128;
		if (j % 2 != 0) {
			((DiagnosticsPresenter) null).superHashCode();
		}
		return result;
	}

	@Override
	protected final void ensureNoTheming()
	{
		// Logs the runtime class name, so a subclass that reaches this path shows up under its own
		// name.
		Logger.log( TAG, "Trying to use theming, but expected no theming for : "+getClass().getSimpleName() );
		int i = roundCounter + 63;
		stateCounter = i % 128;
	}

	/**
	 * Holds every view the diagnostics screen changes, looked up once by ID, and restores the
	 * saved switch states when it is built.
	 */
	public final class DiagnosticViews extends BaseViews
	{
		static int viewsStateCounter;
		static int viewsRoundCounter = 1;
		/**
		 * Source table that unscramble copies slices from, using the offset and length it is
		 * given.
		 */
		private static char[] encodedChars = {};

		/**
		 * Scroll container that setupView pads by the status bar height.
		 */
		final ScrollView scroller;

		public final TextView eventsList;
		public final TextView flushWebViews;
		public final TextView nodeUrl;

		public final TextView deviceStatus;

		public final SwitchCompat appLogsSwitch;

		final SwitchCompat dbLogsSwitch;

		public final SwitchCompat showScanButton;
		public final SwitchCompat adminModeButton;

		protected final TextView appIdentifier;
		protected final ImageButton reloadButton;
		protected final TextView appVersion;
		protected final TextView appBranch;
		protected final TextView appCommit;
		protected final TextView appBranding;
		protected final TextView appBuildDate;

		protected final SwitchCompat httpServerSwitch;
		protected final TextView httpServerUrl;

		protected final SwitchCompat activateDsOverride;
		protected final TextView dsUrl;

		public final SwitchCompat appLockSwitch;
		public final SwitchCompat debugInProduction;

		protected final ListView noticesList;

		public final TextView openSettings;

		/**
		 * Static accessor for the package-private database-logs switch; setupView uses it to
		 * attach that switch's listener.
		 */
		static SwitchCompat dbLogsSwitchOf( DiagnosticViews views )
		{
			int i = viewsStateCounter + 73;
			viewsRoundCounter = i % 128;
			SwitchCompat result = views.dbLogsSwitch;
			int j = viewsRoundCounter + 77;
			viewsStateCounter = j % 128;
			if ( j % 2 != 0 ) {
				int failure = 54 / 0;
			}
			return result;
		}

		/**
		 * Each field is final, so all lookups happen here, and a missing ID leaves that field null
		 * for the rest of the presenter's life.
		 */
		public DiagnosticViews( View  root )
		{
			super( root );

			scroller = root.findViewById( R.id.diagnostic_scroller );
			eventsList = root.findViewById( R.id.events_list );
			root.findViewById( R.id.dbversion );
			deviceStatus = root.findViewById( R.id.device_status );

			flushWebViews = root.findViewById( R.id.flushwebviews );
			nodeUrl = root.findViewById( R.id.nodeurl );
			root.findViewById( R.id.nodeversion );
			appLogsSwitch = root.findViewById( R.id.app_logs_switch );
			dbLogsSwitch = root.findViewById( R.id.db_logs_switch );
			showScanButton = root.findViewById( R.id.show_scan_button );
			adminModeButton = root.findViewById( R.id.admin_mode_button );
			openSettings = root.findViewById( R.id.open_settings );
			appLockSwitch = root.findViewById( R.id.app_lock_switch );
			debugInProduction = root.findViewById( R.id.debug_in_production );

			appIdentifier = root.findViewById( R.id.app_identifier );
			reloadButton = root.findViewById( R.id.reload_latest_dev_app );
			appVersion = root.findViewById( R.id.app_version );
			appBranch = root.findViewById( R.id.app_branch );
			appCommit = root.findViewById( R.id.app_commit );
			appBranding = root.findViewById( R.id.app_branding );
			appBuildDate = root.findViewById( R.id.app_build_date );
			httpServerUrl = root.findViewById( R.id.http_server_url );
			httpServerSwitch = root.findViewById( R.id.http_server_btn );

			root.findViewById( R.id.reload_notices );
			noticesList = root.findViewById( R.id.notices_list );

			dsUrl = root.findViewById( R.id.ds_url );
			activateDsOverride = root.findViewById( R.id.activate_ds_override );

			boolean dsUrlLoaded = false;
			// Any exception while reading preferences is logged, and the switches that were not
			// yet reached keep their unchecked state.
			try {
				SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences( MainApplication.instance.getApplicationContext() );

				// Each switch reads its own preference key and falls back to false when the key
				// has never been written.
				appLogsSwitch.setChecked( sharedPref.getBoolean( unscramble( new int[]{ 0, 7, 197, 4 }, false, new byte[]{ 1, 1, 0, 0, 0, 1, 0 } ).intern(), false ) );

				dbLogsSwitch.setChecked( sharedPref.getBoolean( unscramble( new int[]{}, true, new byte[]{} ).intern(), false ));

				httpServerSwitch.setChecked( sharedPref.getBoolean( unscramble( new int[]{}, false, new byte[]{} ).intern(), false ));
				showScanButton.setChecked( sharedPref.getBoolean( unscramble( new int[]{}, false, new byte[]{} ).intern(), false ));
				adminModeButton.setChecked( sharedPref.getBoolean( unscramble( new int[]{}, false, new byte[]{} ).intern(), false ));
				appLockSwitch.setChecked( sharedPref.getBoolean( unscramble( new int[]{}, true, new byte[]{} ).intern(), false ));
				debugInProduction.setChecked( sharedPref.getBoolean( unscramble( new int[]{}, false, new byte[]{} ).intern(), false ));

				// The override flag decides two things: it sets the override switch, and it
				// decides whether the stored DS URL is shown.
				boolean overrideIsOn = sharedPref.getBoolean( unscramble( new int[]{}, false, new byte[]{} ).intern(), false );
				activateDsOverride.setChecked( overrideIsOn );
				if ( overrideIsOn ) {
					// The URL text is filled only when the override is on, otherwise the label
					// keeps its layout text; a missing URL gives an empty string.
					dsUrl.setText( sharedPref.getString( unscramble( new int[]{}, false, new byte[]{} ).intern(), "" ) );
					dsUrlLoaded = true;
				}

			} catch (Exception e) {
				Logger.log( BaseDiagnosticsPresenter.TAG, "Unable to get shared preferences" );
			}

			int step = dsUrlLoaded ? viewsStateCounter + 91 : viewsStateCounter + 35;
			viewsRoundCounter = step % 128;
			if ( step % 2 == 0 ) {
				((DiagnosticViews) null).superHashCode();
			}
		}

		// Decodes a string from the encoded table: offset, length, shift and rotation come from temp.
		private static String unscramble( final int []temp, final boolean preSwap, final byte[] xorData ){
			// The steps run in a fixed order: copy, pair step, rotation, reversal, then shift.
			// Reordering them gives a different result for the same input.
			int index = 0;
			int offset = temp[0];
			int length = temp[1];
			int shift = temp[2];
			int rotation = temp[3];

			char[] src = new char[length];
			System.arraycopy( encodedChars, offset, src, 0, length );

			// Each output char is twice the source char, plus the flag bit, minus the previous
			// output char. For example, source {3,5} with flags {1,0} gives 7, then 10-7=3.
			if( xorData != null ){
				char[] tmp = new char[length];
				char s = 0x0000;
				for( int i = 0; i < length; i++ ){
					if( xorData[i] == 1 ){
						tmp[i] = (char)((src[i] << 1) + 1 - s);
					}
					else{
						tmp[i] = (char)((src[i] << 1) - s);
					}
					s = tmp[i];
				}
				src = tmp;
			}

			// Rotates left by rotation places. For example, length 5 and rotation 2 turn abcde
			// into cdeab.
			if( rotation > 0 ){
				char[] tmp = new char[length];
				System.arraycopy( src, 0, tmp, 0, length );

				System.arraycopy( tmp, 0, src, length - rotation, rotation );
				System.arraycopy( tmp, rotation, src, 0, length - rotation );
			}

			// Reverses the whole array, so abc becomes cba.
			if( preSwap ){
				int step = viewsRoundCounter + 85;
				viewsStateCounter = step % 128;
				char[] tmp = new char[length];

				for( int i = 0; i < length; i++ ){
					tmp[i] = src[length - i - 1];
				}
				step = viewsStateCounter + 97;
				viewsRoundCounter = step % 128;
				src = tmp;
			}

			// viewsStateCounter does not change inside the loop, so the parity test picks the same
			// branch for every char: the shift is either added to all chars or subtracted from all
			// of them.
			if( shift > 0 ){
				int step = viewsStateCounter + 27;
				viewsRoundCounter = step % 128;
				for( ; index < length; index++ ){
					step = viewsStateCounter + 107;
					viewsRoundCounter = step % 128;
					if( step % 2 == 0 ){
						src[index] += temp[2];
					}
					else{
						src[index] -= temp[2];
					}
				}
			}

			return new String( src );
		}

		private int superHashCode()
		{
			return super.hashCode();
		}
	}

	/**
	 * Must run after the holder exists and while the fragment has an activity, because the
	 * activity window supplies the status bar height.
	 */
	public final void setupView()
	{
		final DiagnosticViews  vh = views;

		// Keep the content below the status bar.
		Rect rectangle = new Rect();
		Window window = getFragment().getActivity().getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		// The top of the visible display frame is the height taken by the status bar, so it is
		// used as the top padding.
		int statusBarHeight = rectangle.top;

		vh.scroller.setPadding( 0, statusBarHeight, 0, 0 );
		// Turning off clip-to-padding lets the scrolled content move into the padded area instead
		// of being cut off at the padding edge.
		vh.scroller.setClipToPadding( false );


		View eventsParent = views.eventsList;
		ViewGroup.OnClickListener eventsThis = new ModulesClickListener(this);
		// The listener goes on the label's parent row, so a tap anywhere on the row counts. If the
		// parent is not a ViewGroup, the cast fails, the failure is logged and setup carries on.
		try { ((ViewGroup)eventsParent.getParent()).setOnClickListener(eventsThis); } catch( Exception ex ) { Logger.log( TAG, "Unable to assign click listener to parent!", ex ); }

		final MainApplication app = MainApplication.instance;

		View flushParent = views.flushWebViews;
		ViewGroup.OnClickListener flushThis = new ClassesClickListener( this );
		try { ((ViewGroup)flushParent.getParent()).setOnClickListener(flushThis); } catch( Exception ex ) { Logger.log( TAG, "Unable to assign click listener to parent!", ex ); }

		View statusParent = views.deviceStatus;
		ViewGroup.OnClickListener statusThis = new CreateDocumentClickListener( this );
		try { ((ViewGroup)statusParent.getParent()).setOnClickListener(statusThis); } catch( Exception ex ) { Logger.log( TAG, "Unable to assign click listener to parent!", ex ); }

		View nodeParent = views.nodeUrl;
		// A single shared listener instance is reused here instead of creating a new one.
		ViewGroup.OnClickListener nodeThis = DefaultClickListener.INSTANCE;
		try {
			((ViewGroup)nodeParent.getParent()).setOnClickListener(nodeThis);
			int step = roundCounter + 125;
			stateCounter = step % 128;
		} catch( Exception ex ) { Logger.log( TAG, "Unable to assign click listener to parent!", ex ); }



		// Set app header info
		vh.appVersion.setText( "2.2.1+1" );
		// The header labels come straight from the application object: branch, commit, branding,
		// build date and package name.
		vh.appBranch.setText( app.getBranch() );
		vh.appCommit.setText( app.getCommit() );
		vh.appBranding.setText( app.branding() );
		vh.appBuildDate.setText( app.getBuildDate() );
		vh.appIdentifier.setText( app.getPackageName() );

		// The reload-latest-build button is hidden on this screen.
		vh.reloadButton.setVisibility( View.GONE );

		// Notice taps go to ItemClickHandler, which is given this presenter.
		vh.noticesList.setOnItemClickListener( new ItemClickHandler( this ) );

		/*
		 * Listeners
		 */

		vh.appLogsSwitch.setOnCheckedChangeListener(new AppLogsCheckListener(this, app));
		// The database-logs switch is package-private in the holder, so it is reached through the
		// static accessor.
		DiagnosticViews.dbLogsSwitchOf(vh).setOnCheckedChangeListener(new TypeToggleListener(app));
		vh.showScanButton.setOnCheckedChangeListener(new ValueToggleListener(app));
		vh.adminModeButton.setOnCheckedChangeListener(new AdminModeCheckListener(app));
		vh.openSettings.setOnClickListener(new OpenSettingsClickListener( this, app ));
		vh.httpServerSwitch.setOnCheckedChangeListener(DefaultTypingToggleListener.INSTANCE);
		// Toggling the override switch leads into setDsOverride through this listener. Turning it
		// on opens the URL dialog, and turning it off clears the stored override.
		vh.activateDsOverride.setOnCheckedChangeListener(new DsOverrideCheckListener( this, app ));
		vh.appLockSwitch.setOnCheckedChangeListener(new AppLockCheckListener( this, app ));
		vh.debugInProduction.setOnCheckedChangeListener(new DebugCheckListener( this, app ));

		PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext())
				.getBoolean(decode(1 - TextUtils.indexOf("", "", 0, 0), new char[]{}).intern(), false);
		// The HTTP server URL label starts empty.
		vh.httpServerUrl.setText( "" );
	}

	/** A tapped notice has been shown as a notification: the diagnostics screen comes back. */
	@Override
	public void onNotificationShown()
	{
		showDialog();
	}

	final void showDialog()
	{
		// Reattaches the diagnostics fragment. commit schedules the transaction, so it runs after
		// this method returns, not during it.
		FragmentManager mgr = getManager();
		mgr.beginTransaction().attach( getFragment() )
				.commit();
		int step = stateCounter + 107;
		roundCounter = step % 128;
	}

	public final  void closeDiagnostics() {
		int step = roundCounter + 83;
		stateCounter = step % 128;
		// Navigates to the event list using the action ID and arguments from its directions, with
		// no navigation options or extras.
		NavController navController = NavHostFragment.findNavController( fragment );
		NavDirections navDirections = EventListFragment.eventListDirection();
		navController.navigate( navDirections.getActionId(), navDirections.getArguments(), null, null );
		// The cast needs the fragment to be a DiagnosticsFragment; any other type throws
		// ClassCastException here, after navigation has already started.
		DiagnosticsFragment epf = (DiagnosticsFragment) fragment;
		epf.removeSelf();
		step = stateCounter + 37;
		roundCounter = step % 128;
		if ( step % 2 == 0 ) {
			int length = ((Object[]) null).length;
		}
	}

	/**
	 * Writes the same trace message either way; the counter parity only changes whether the
	 * argument array has one element or none.
	 */
	static void logSetupView() {
		int step = roundCounter + 7;
		stateCounter = step % 128;
		if ( step % 2 != 0 ) {
			TraceLog.log( "[Couch removal] - setupView", new Object[1] );
			return;
		}
		TraceLog.log( "[Couch removal] - setupView", new Object[0] );
	}

	/**
	 * Saves a switch value under a key from decode. The counter parity picks which decode call
	 * builds the key.
	 */
	static void persistSwitch( MainApplication app, boolean value ) {
		int step = stateCounter + 61;
		roundCounter = step % 128;
		SharedPreferences.Editor spe;
		String key;
		if ( step % 2 != 0 ) {
			spe = PreferenceManager.getDefaultSharedPreferences( app ).edit();
			key = decode( 1 - (ViewConfiguration.getPressedStateDuration() >> 16), new char[]{} );
		} else {
			spe = PreferenceManager.getDefaultSharedPreferences( app ).edit();
			key = decode( 0 << (ViewConfiguration.getPressedStateDuration() >> 122), new char[]{} );
		}
		spe.putBoolean( key.intern(), value );
		// apply writes the value to memory at once and saves it to disk in the background, without
		// reporting whether the write failed.
		spe.apply();
		step = stateCounter + 99;
		roundCounter = step % 128;
		if ( step % 2 == 0 ) {
			((DiagnosticsPresenter) null).superHashCode();
		}
	}

	/**
	 * Same pattern as persistSwitch: the counter parity picks the decode call for the key, and the
	 * value is saved with apply.
	 */
	static void persistToggle( MainApplication app, boolean value ) {
		int step = stateCounter + 29;
		roundCounter = step % 128;
		SharedPreferences.Editor spe;
		String key;
		if ( step % 2 == 0 ) {
			spe = PreferenceManager.getDefaultSharedPreferences( app ).edit();
			key = decode( 0 % View.combineMeasuredStates(1, 0), new char[]{} );
		} else {
			spe = PreferenceManager.getDefaultSharedPreferences( app ).edit();
			key = decode( 1 - View.combineMeasuredStates(0, 0), new char[]{} );
		}
		spe.putBoolean( key.intern(), value );
		spe.apply();
		step = stateCounter + 27;
		roundCounter = step % 128;
		if ( step % 2 == 0 ) {
			int failure = 33 / 0;
		}
	}

	/**
	 * Same pattern again, except that the decode index comes from comparing the maximum AudioTrack
	 * volume with a fixed value in each branch.
	 */
	static void persistOption( MainApplication app, boolean value ) {
		int step = stateCounter + 87;
		roundCounter = step % 128;
		SharedPreferences.Editor spe;
		String key;
		if ( step % 2 != 0 ) {
			spe = PreferenceManager.getDefaultSharedPreferences( app ).edit();
			float maxVolume = AudioTrack.getMaxVolume();
			key = decode( maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1, new char[]{} );
		} else {
			spe = PreferenceManager.getDefaultSharedPreferences( app ).edit();
			float maxVolume = AudioTrack.getMaxVolume();
			key = decode( maxVolume > 1.0F ? 1 : maxVolume == 1.0F ? 0 : -1, new char[]{} );
		}
		spe.putBoolean( key.intern(), value );
		spe.apply();
		step = roundCounter + 61;
		stateCounter = step % 128;
	}

	/**
	 * Opens the system app-details settings page for this package through a package URI.
	 */
	public final void openAppSettings( MainApplication app ) {
		Intent intent = new Intent();
		intent.setAction( "android.settings.APPLICATION_DETAILS_SETTINGS" );
		intent.setData( Uri.fromParts( "package", app.getPackageName(), null ) );
		// The request code comes back with the result to the activity that started it, not to this
		// presenter.
		fragment.requireActivity().startActivityForResult( intent, 27083 );
		int step = roundCounter + 115;
		stateCounter = step % 128;
	}

	/**
	 * Saves a preference that takes effect only after a restart, then shows a toast asking the
	 * user to close the app.
	 */
	public final void persistRestartPreference( MainApplication app, boolean value) {
		int step = roundCounter + 27;
		stateCounter = step % 128;
		try
		{
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( app );
			SharedPreferences.Editor spe = sp.edit();
			spe.putBoolean( decode( -TextUtils.lastIndexOf("", '0', 0), new char[]{} ).intern(), value);
			spe.apply();
			Toast.makeText(getView().getContext(), "Please close the app for apply the changes", Toast.LENGTH_SHORT).show();

		}
		catch (Exception ex)
		{
			Logger.log( TAG, "Unable to get shared preferences", ex );
			// On failure it returns early, so neither the toast nor the closing counter update
			// happens.
			return;
		}
		step = roundCounter + 19;
		stateCounter = step % 128;
	}

	/**
	 * Only writes a trace entry; the node section is not changed here.
	 */
	public static void updateNodeSection() {
		int step = stateCounter + 3;
		roundCounter = step % 128;
		TraceLog.log( "[Couch removal] - updateNodeSection" );
		step = roundCounter + 73;
		stateCounter = step % 128;
		if ( step % 2 != 0 ) {
			int failure = 1 / 0;
		}
	}

	/**
	 * Turning the override on opens a dialog and changes no preference yet, because
	 * OverrideListener writes the values when the user confirms. Turning it off clears the stored
	 * flag at once.
	 */
	public final  void setDsOverride( MainApplication app, boolean v ) {
		int step = roundCounter + 69;
		stateCounter = step % 128;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext());
		SharedPreferences.Editor spe = sp.edit();

		if ( v ) {
			// The dialog is prefilled with the stored URL, or with an empty string if none is
			// stored. The same editor is handed to the listener so the confirm step writes through
			// it.
			DialogFragment dialog = DsOverrideDialog.newInstance(sp.getString(decode(1 - (android.os.Process.myTid() >> 22), new char[]{}).intern(), ""), new OverrideListener( this, spe ));
			FragmentManager fm = getFragment().getFragmentManager();
			dialog.show( fm, "diagnostic_ds_override_dialog" );
			// Returns before the clearing code below, so the current override stays in force until
			// the dialog is answered.
			return;
		}
		step = stateCounter + 121;
		roundCounter = step % 128;
		// The counter parity picks which decode call builds the flag key, and the flag is set to
		// false.
		spe.putBoolean( (step % 2 != 0
				? decode(KeyEvent.getDeadChar(0, 0) + 1, new char[]{})
				: decode(1 % KeyEvent.getDeadChar(1, 0), new char[]{})).intern(), false);
		spe.apply();
		// Clears the stored override and the label, so preferences and screen show the same state.
		PrefOverride.write( "" );
		views.dsUrl.setText( "" );
	}

	/**
	 * Seed for decode: it is passed to CharPermutation.permute and also multiplies the position in
	 * the mixing step.
	 */
	private static long stringKey = -290378201455810485L;
	/**
	 * These two counters are shared by the static and instance methods of this class, and every
	 * update keeps them between 0 and 127.
	 */
	static int roundCounter = 1;
	static int stateCounter;

	/**
	 * Gets a char array from CharPermutation.permute, mixes every char from index 4 onward, and
	 * returns the string without the first four chars.
	 */
	static String decode(int index, char[] data) {
		int step = stateCounter + 111;
		roundCounter = step % 128;
		char[] chars = CharPermutation.permute(stringKey, data, index);
		int pos = 4;
		// The loop runs while pos is below the array length; the char test only stands for that
		// bound check.
		while (true) {
			if ((pos < chars.length ? 'W' : 'K') != 'W') {
				break;
			}
			// Each char is mixed with one of the first four chars in turn and with (pos-4) times
			// the key, and the cast keeps the low 16 bits. At pos 4 the key term is zero, so the
			// result is chars[4] XOR chars[0].
			chars[pos] = (char) (chars[pos] ^ chars[pos % 4] ^ (pos - 4) * stringKey);
			pos++;
		}
		String result = new String(chars, 4, chars.length - 4);
		step = roundCounter + 79;
		stateCounter = step % 128;
		return result;
	}

	/**
	 * Only moves roundCounter forward from stateCounter.
	 */
	static void tick() {
		int step = stateCounter + 31;
		roundCounter = step % 128;
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
