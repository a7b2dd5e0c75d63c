/*
 * Runs a script update, records on the script whether any row changed, and then posts a
 * SaveResultTask that carries that outcome to the main-thread executor. The DAO call runs inside
 * run() itself; only the follow-up UI work is handed to the main thread.
 */
package app.script.store;

public final class ExistenceCheckTask implements Runnable {
  public final ScriptRepository repository;
  public final Script script;

  public ExistenceCheckTask(ScriptRepository repository, Script script) {
    this.repository = repository;
    this.script = script;
  }

  @Override
  public final void run() {
    ScriptRepository repository = this.repository;
    final ScriptDao dao = repository.dao;
    final Script script = this.script;

    // The script counts as saved when the update reports a positive count
    boolean saved = dao.updateScript(script) > 0;
    script.saved = saved;

    var task = new SaveResultTask(repository, saved, script);
    repository.executors.mainThreadExecutor.execute(task);
  }
}
