/* Placeholder for MathJax (no typesetting): Hub.Config is ignored and Hub.Queue runs queued callbacks. */
window.MathJax = window.MathJax || {};
MathJax.Hub = {
  Config: function () {},
  Queue: function () {
    for (var i = 0; i < arguments.length; i++) {
      if (typeof arguments[i] === "function") arguments[i]();
    }
  }
};
