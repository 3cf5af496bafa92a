class RefreshTask
  implements Runnable
{
  final ProgressDialog2 callback;
  final DataLoader owner;
  
  RefreshTask(DataLoader owner, ProgressDialog2 callback)
  {
    this.owner = owner;
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    AppState.session.refresh();
    DataLoader.load(owner, false, false);
    callback.markFinished();
  }
}
