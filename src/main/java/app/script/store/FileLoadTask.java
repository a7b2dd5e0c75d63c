/*
 * Reads a script file from a content Uri and reports the outcome to a LiveData through a
 * DispatchTask posted on the main-thread executor. On success, contents holds the reader's strings
 * and loading becomes false. A known format error sets errorResId to a matching string resource
 * and leaves loading true. A missing read permission posts the permission request and substitutes
 * two empty strings. Any other failure is logged and mapped to the generic error string.
 */
package app.script.store;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import app.core.ZalvalixApp;
import app.files.ScriptFileReader;
import app.logging.AppLogger;
import app.permission.PermissionRequest;

import com.bravovel.elegantteleprompter.exceptions.FileTypeNotSupportedException;
import com.bravovel.elegantteleprompter.exceptions.NoExtensionException;
import com.bravovel.elegantteleprompter.exceptions.RequiresReadPermission;
import com.bravovel.elegantteleprompter.exceptions.WrongFileFormatException;
import com.bravovel.elegantteleprompter.paid.R;

import telemetry.sender.DispatchTask;

public final class FileLoadTask implements Runnable {
  public final ScriptRepository repository;

  public final Uri uri;
  public final PermissionRequest permissionRequest;
  public final MutableLiveData listener;
  public String[] contents;
  public boolean loading;
  /**
   * Zero means no error; each catch branch that fails the load replaces it with a string resource
   * id.
   */
  public int errorResId;

  public FileLoadTask(ScriptRepository repository, Uri uri,
                      PermissionRequest permissionRequest, MutableLiveData listener) {
    this.repository = repository;
    this.uri = uri;
    this.permissionRequest = permissionRequest;
    this.listener = listener;
    this.loading = true;
    this.errorResId = 0;
  }

  @Override
  public final void run() {
    ScriptRepository repository = this.repository;
    try {
      this.contents = ScriptFileReader.read(ZalvalixApp.appContext, this.uri);
      this.loading = false;
    } catch (WrongFileFormatException e) {
      errorResId = R.string.wrong_file_format;
    } catch (NoExtensionException e) {
      errorResId = R.string.no_extension_error;
    } catch (FileTypeNotSupportedException e) {
      errorResId = R.string.file_type_not_supported;
    } catch (RequiresReadPermission e) {
      repository.executors.mainThreadExecutor.execute(permissionRequest);
      this.contents = new String[] {"", ""};
      this.loading = false;
    } catch(Throwable t) {
      AppLogger.logError(t);
      errorResId = R.string.unexpected_error;
    }

    // This runs after the try block and whichever catch handled the failure, so the listener is
    // notified once per run on every path.
    repository.executors.mainThreadExecutor.execute(
            new DispatchTask(this, 1, listener));
  }
}
