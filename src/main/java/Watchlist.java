public class Watchlist {
}
