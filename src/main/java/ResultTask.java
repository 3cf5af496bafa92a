/*
 * Runnable that runs one named task through the shared AppState session and keeps its result for
 * reading later. When path is not null it is set on the session first. After execute returns, the
 * ProgressDialog2 is told that the task is finished.
 */
import java.util.ArrayList;

public class ResultTask implements Runnable {

  private String name = null;
  private String key = null;
  private String path = null;
  private String result = null;
  private ArrayList items = null;
  private ProgressDialog2 dialog = null;
  private ArrayList list = null;

  public ResultTask(String taskName, String fileKey, String filePath, 
      ArrayList taskItems, ProgressDialog2 dialog, ArrayList buildNumbers) {
    name = taskName;
    key = fileKey;
    path = filePath;
    items = taskItems;
    this.dialog = dialog;
    list = buildNumbers;
  }

  public void run() {
    if (path != null) {
      AppState.session.setPath(path);
    }
    // getResult returns null until this assignment; if execute throws, taskFinished is not
    // reached.
    result = AppState.session.execute(name, key, items, list);
    dialog.taskFinished();
  }

  public String getResult() {
    return result;
  }
}
