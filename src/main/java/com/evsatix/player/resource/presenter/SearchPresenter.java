/*
 * Drives the search screen: video search, search history, hot words and suggestions. Video search
 * cleans the query, calls searchRepository and reports results or errors to the view through
 * HttpSubscriber callbacks. History operations run through the base model as RxJava streams that
 * finish on the Android main thread. Saving or deleting an entry calls loadHistory again, which
 * feeds HistoryListAction and then showHistoryList. Hot words can first be shown from a JSON copy
 * held in CacheManager before a network request replaces them.
 */
package com.evsatix.player.resource.presenter;

import com.extramoviespro.R;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.model.entity.PageRequest;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.bean.HotWordResult;
import com.evsatix.player.bean.SearchHistroyBean;
import com.evsatix.player.bean.SearchHotBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.own.models.impl.DownloadCountModule;
import com.evsatix.player.resource.model.SearchRepository;
import com.evsatix.player.resource.model.HotWordRepository;
import com.evsatix.player.resource.model.SearchWebModelImpl;
import com.evsatix.player.resource.presenter.SearchContract;
import com.evsatix.player.resource.views.SearchResultView;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.json.JsonUtils;

import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends BasePresenter<SearchResultView, SearchRepository>
    implements SearchContract {
  /**
   * CacheManager key under which hot words are stored as HotWordResult JSON.
   */
  private static final String HOT_SEARCH_KEY = "hot_Search_Key";
  @Inject SearchWebModelImpl searchRepository;
  @Inject DownloadCountModule userDataModel;
  @Inject HotWordRepository hotWordRepository;

  /**
   * Only its start is reset, in reloadHistoryIfChanged; loadHistory builds its own request.
   */
  private PageRequest pageRequest = new PageRequest(0L, 10L);
  private CacheManager settingsCache = CacheManager.getInstance(PlayerApplication.getAppContext());

  @Inject public SearchPresenter(HotWordRepository repository) {
    super(repository);
  }

  @Override public void searchVideos(String str, final int page, final Boolean isRefresh, int size) {

    // A null or empty query returns without notifying the view.
    if (null == str || str.length() <= 0) return;
    // Replace ASCII and full-width punctuation with spaces
    String textWithNoSpecialChar = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]")
        .matcher(str).replaceAll(" ").trim();
    // A query made only of punctuation, such as "@#$", is empty after the replace and trim, so the
    // view gets a null list and a no-match message and no request is sent.
    if (textWithNoSpecialChar.length() <= 0) {
      if (view != null) {
        view.showVideos(null, isRefresh, page);
        view.showMessage(
            PlayerApplication.getAppContext().getString(R.string.cannot_find_a_match));
      }
      return;
    }
    // The cleaned text is what gets sent, so "a@b" is searched as "a b"; page and isRefresh come
    // back to the view unchanged alongside the result.
    searchRepository.search(textWithNoSpecialChar, size, page, new HttpSubscriber<List<SearchVideoBean>>() {

      @Override public void onSuccessed(List<SearchVideoBean> searchVideoBeen) {
        onVideosLoaded(searchVideoBeen);
      }

      public void onVideosLoaded(List<SearchVideoBean> searchVideoBeen) {
        if (view != null) {
          view.showVideos(searchVideoBeen, isRefresh, page);
        }
      }

      // Ends the search state on the view and shows the message for error code 1111.
      @Override public void onFailed(Throwable throwable) {
        throwable.printStackTrace();
        if (view != null) {
          view.onSearchFinished();
          view.showMessage(ErrorCodeConfig.getErrorMessage(1111));
        }
			}

			@Override public void onFinshed() {

			}

      @Override public void onStart() {

      }

      @Override public void onNetError(String message) {
        if (view != null) {
          view.onSearchFinished();
          view.showMessage(message);
        }
      }
        });

  }

  @Override public void loadHistory() {
    // Always asks for 99 entries starting at 0; the work is subscribed on the io scheduler and
    // results are delivered on the main thread.
    model.queryHistory(new PageRequest(0L, 99L))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(HistoryListAction.create(this));
  }

  void showHistoryList(List<SearchHistroyBean> list) {
    if (view != null) view.showHistory(list);
  }

  @Override public void deleteHistory(SearchHistroyBean bean) {
    // Each emitted value, whatever it is, reloads the whole history; errors are only printed.
    model.deleteHistory(bean)
        .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Long>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            e.printStackTrace();
          }

          @Override public void onNext(Long aLong) {
            onHistoryChanged(aLong);
          }

          void onHistoryChanged(Long dummy) {
            loadHistory();
          }
        });
  }

  @Override public void addHistory(SearchHistroyBean bean) {
    // Nothing is saved while the view has no history list, or when an entry with exactly the same
    // content (compared case-sensitively) is already shown.
    view.getHistory();
    if (view.getHistory() == null) {
      return;
    }
    Boolean bool = false;
    for (SearchHistroyBean item : view.getHistory()) {
      if (item.getContent().equals(bean.getContent())) {
        bool = true;
        break;
      }
    }
    if (bool) {
      return;
    }

    // The save emits a Long, which HistoryCountAction hands to reloadHistoryIfChanged.
    model.saveHistory(bean)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(HistoryCountAction.create(this));
  }

  void reloadHistoryIfChanged(Long newSize) {
    // Only a positive value reloads history, so an emitted 0 leaves the shown list as it is.
    if (newSize > 0L) {
      pageRequest.setStart(0L);
      loadHistory();
    }
  }

  @Override public void clearHistory() {
    // Runs on the shared ThreadPools executor; on success only the keyboard is hidden, and the
    // history list is not reloaded here.
    model.clearHistory()
        .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Long>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            e.printStackTrace();
          }

          @Override public void onNext(Long aLong) {
            onHistoryCleared(aLong);
          }

          void onHistoryCleared(Long aLong) {
            if (view != null) view.hideKeyboard();
          }
        });
  }

  @Override public void loadHotWords(Boolean refresh) {
    // With refresh set, cached hot words are shown at once if the cache holds parseable JSON with
    // a keyword list; the network request below runs in both cases and its result replaces them.
    if (refresh) {
      if (settingsCache != null) {
        String s = settingsCache.getString(HOT_SEARCH_KEY);
        if (StringUtils.isNotEmpty((Object) s)) {
          HotWordResult hotWordResult = JsonUtils.fromJson(s, HotWordResult.class);
          if (hotWordResult != null && hotWordResult.getKeyWords() != null) {
            if (view != null) view.showHotWords(hotWordResult.getKeyWords());
          }
        }
      }
    }

    hotWordRepository.loadHotWords(new HttpSubscriber<List<SearchHotBean>>() {
      @Override public void onStart() {

      }

      public void onHotWordsLoaded(List<SearchHotBean> searchHotBeanList) {
        if (view != null) {
          view.showHotWords(searchHotBeanList);
        }
      }

      @Override public void onSuccessed(List<SearchHotBean> searchHotBeen) {
        onHotWordsLoaded(searchHotBeen);
      }

      // A failed request calls clearResults on the view, even if cached words were shown above.
      @Override public void onFailed(Throwable throwable) {
        if(view != null) {
          view.clearResults();
        }
      }

      @Override public void onFinshed() {

      }
        }, settingsCache);

  }

  @Override public void loadSuggestions(String word) {
    // Sends the word to userDataModel.fetchCount; none of these callbacks update the view.
    userDataModel.fetchCount(new HttpSubscriber<String>() {

      @Override public void onSuccessed(String s) {
        onTextReceived(s);
      }

      @Override public void onStart() {

      }

      void onTextReceived(String s) {
      }

      @Override public void onFailed(Throwable throwable) {

      }

      @Override public void onFinshed() {

      }
        }, word);

  }
}
