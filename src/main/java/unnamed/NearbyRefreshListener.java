package unnamed;

/** A pull on the hotspot list searches again around a new fix. */
final class NearbyRefreshListener implements PullRefreshListener {
    final NearbyFragment owner;

    NearbyRefreshListener(NearbyFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        owner.refreshData();
    }
}
