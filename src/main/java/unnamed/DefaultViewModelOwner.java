package unnamed;

/**
 * Supplies the defaults used to create view models.
 */
public interface DefaultViewModelOwner {
    ViewModelFactory getDefaultViewModelProviderFactory();

    CreationExtras getDefaultViewModelCreationExtras();
}
